/*
 * Shows the license page by loading a remote web page, with JavaScript enabled, into a WebView
 * built in code that fills the screen.
 */
package com.syrelio.ui.lisence

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

class LisencesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true

        webView.loadUrl("https://docs.example/product/syrelio/lisence.htm")

        setContentView(webView)

    }
}
