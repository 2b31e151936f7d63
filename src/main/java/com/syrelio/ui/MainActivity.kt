/*
 * Hosts the navigation graph in a single activity and wires the toolbar to it. onCreate sets the
 * toolbar as the action bar, lets it follow navigation, and hides it on the splash screen.
 * findViewCached keeps findViewById results in a map that is created on first use.
 */
package com.syrelio.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.syrelio.R
import java.util.HashMap

class MainActivity : AppCompatActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.activity_main)
                val navigationController = findNavController(R.id.main_container)
                val topLevelDestinations = setOf(R.id.splashScreenFragment, R.id.firstTimeInstallPermissionFragment, R.id.alarmListFragment)
                // On these three destinations the toolbar shows no Up arrow. The fallback lambda
                // returns false, so an Up press that the controller cannot handle stays unhandled.
                val appBarConfiguration = AppBarConfiguration(topLevelDestinations) { false }

                // Setting the support action bar first makes supportActionBar in the listener
                // below refer to this toolbar.
                setSupportActionBar(findViewCached(R.id.toolbar) as Toolbar?)
                (findViewCached(R.id.toolbar) as Toolbar).setupWithNavController(navigationController, appBarConfiguration)
                // The action bar is hidden only while the splash screen is shown
        navigationController.addOnDestinationChangedListener { _, destination, _ ->
                        if(destination.id == R.id.splashScreenFragment) {
                                supportActionBar?.hide()
                        }
                        else {
                                supportActionBar?.show()
                        }
                }
        }

        private var viewCache: MutableMap<Int, View?>? = null
        fun findViewCached(@IdRes id: Int): View? {
                if (viewCache == null) {viewCache = HashMap()}
                var cast: View? = viewCache!![id]
                // A null lookup is stored too, but it still reads back as null, so a missing id is
                // searched again on every call.
                if (cast == null) {
                        cast = findViewById(id)
                        viewCache!![id] = cast
                }
                return cast
        }
}
