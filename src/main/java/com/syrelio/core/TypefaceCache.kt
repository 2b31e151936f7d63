/*
 * Loads typefaces from assets once per path and keeps them for later calls; a path that fails to
 * load returns null and is tried again on the next call, since nothing is stored for it.
 */
package com.syrelio.core

import android.content.Context
import android.graphics.Typeface
import java.util.HashMap

object TypefaceCache {
    private val typefaces = HashMap<String, Typeface>()
    fun getTypeface(context: Context, assetPath: String): Typeface? {
        if (!typefaces.containsKey(assetPath)) {
            try {
                val typeface = Typeface.createFromAsset(context.assets, assetPath)
                typefaces[assetPath] = typeface
            } catch (e: Exception) {
                return null
            }
        }
        return typefaces[assetPath]
    }
}
