/*
 * Receives the built order URL and its pay type string, such as "wxpay" or "alipay".
 */
package com.telsalin.color.assistant.loginAndVip.ui

interface PayCallback {
    fun onPay(url: String, type: String)
}
