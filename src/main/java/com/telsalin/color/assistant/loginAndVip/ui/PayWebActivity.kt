/*
 * Hosts a single PrivacyWebView that loads the URL carried as the Intent's data.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.app.Activity
import android.os.Bundle
import com.telsalin.color.assistant.util.RemoteConfig
import com.telsalin.color.assistant.view.PrivacyWebView

/**
 * The order page of a VIP purchase, shown in the app. Coming back from it is RESULT_OK: the pay
 * flow is over, and the screen that opened it asks the server whether the order was paid. The
 * switch data's pay referer, when there is one, goes with the page request as its Referer.
 */
class PayWebActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = PrivacyWebView(this)
        setContentView(web)
        val referer = RemoteConfig.payReferer
        // Launching without Intent data throws here; an empty referer loads the page with no extra
        // headers.
        if (referer.isEmpty()) web.loadUrl(intent.dataString!!) else web.loadUrl(intent.dataString!!, mapOf("Referer" to referer))
        // Set at creation rather than on payment, so any exit, the back key included, carries this
        // result.
        setResult(RESULT_OK)
    }
}
