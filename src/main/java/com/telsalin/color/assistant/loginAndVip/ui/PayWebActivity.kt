package com.telsalin.color.assistant.loginAndVip.ui

import android.app.Activity
import android.os.Bundle
import com.telsalin.color.assistant.view.PrivacyWebView

/**
 * The order page of a VIP purchase, shown in the app. Coming back from it is RESULT_OK: the pay
 * flow is over, and the screen that opened it asks the server whether the order was paid.
 */
class PayWebActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = PrivacyWebView(this)
        setContentView(web)
        web.loadUrl(intent.dataString!!)
        setResult(RESULT_OK)
    }
}
