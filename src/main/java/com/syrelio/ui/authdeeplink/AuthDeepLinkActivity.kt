/*
 * Receives an auth redirect through its launch intent, passes the URI to its view model, and
 * reacts to the resulting one-shot event. Reading the authResult property in onCreate only
 * registers the observer, which happens before processUri is called.
 */
package com.syrelio.ui.authdeeplink

import android.os.Bundle
import app.logging.Logger
import com.syrelio.R
import com.syrelio.ui.ViewModelActivity
import com.syrelio.ui.lifxlights.LifxLightsActivity

class AuthDeepLinkActivity : ViewModelActivity<AuthDeepLinkViewModel>() {

    private val authResult: Unit
        get() {

            // finish runs for every result; only a true result not yet handled also opens the
            // light list.
            model.getAuthResult().observe(this, { result ->
                finish()
                // A failed redirect only closes the screen.
                if (result.getContentIfNotHandled() == true) LifxLightsActivity.start(this@AuthDeepLinkActivity)
            })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authdeeplink)
        authResult
        val intent = intent
        val data = intent?.data
        if (data != null) {
            model.processUri(data)
            // Logs scheme, host and path only, leaving out any query or fragment of the redirect.
            Logger.debug("process uri: ${data.scheme}://${data.host}${data.path ?: ""}")
        }
    }
}
