/*
 * Keeps string values in the private "LIFX" SharedPreferences file; writes use apply, so putValue
 * returns before the change reaches disk.
 */
package com.syrelio.di.context

import android.content.Context
import com.syrelio.repository.local.KeyValueStore

class PreferencesKeyValueStore(private val context: Context) : KeyValueStore {
    override fun putValue(key: String, value: String) {
        context.getSharedPreferences("LIFX", Context.MODE_PRIVATE).edit().putString(key, value)
            .apply()
    }

    override fun getValue(key: String): String? {
        // A key that was never stored gives null.
        return context.getSharedPreferences("LIFX", Context.MODE_PRIVATE).getString(key, null)
    }

}
