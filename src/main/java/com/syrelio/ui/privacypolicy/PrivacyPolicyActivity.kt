/*
 * Shows the privacy policy by loading a remote web page into a WebView built in code that fills
 * the whole screen.
 */
package com.syrelio.ui.privacypolicy

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = this
        val webview = WebView(context)
        webview.loadUrl("https://docs.example/product/syrelio/privacy-policy.html")

        setContentView(webview)
    }
}
