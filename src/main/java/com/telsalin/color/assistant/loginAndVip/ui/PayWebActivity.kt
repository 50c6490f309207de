package com.telsalin.color.assistant.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The order page of a VIP purchase, shown in the app. Coming back from it is RESULT_OK: the pay
 * flow is over, and the screen that opened it asks the server whether the order was paid.
 */
class PayWebActivity : Activity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        setContentView(web)
        web.loadUrl(intent.dataString!!)
        setResult(RESULT_OK)
    }
}
