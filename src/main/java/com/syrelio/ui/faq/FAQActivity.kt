/*
 * Shows a fixed FAQ web page in a WebView that is built in code and set as the whole content view,
 * with no layout file.
 */
package com.syrelio.ui.faq

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

class FAQActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.loadUrl("https://docs.example/product/syrelio/faq.htm")
        setContentView(webView)
    }
}
