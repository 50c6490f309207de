/*
 * Holds one optional callback, fired by the client set in init after every page load; a new
 * listener replaces the old one, and with none set, loads finish silently.
 */
package com.telsalin.color.assistant.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web view of the policy pages: JavaScript is on, so the page functions can be called, and pages
 * open in place; the page-finished listener runs once each page has loaded.
 */
@SuppressLint("SetJavaScriptEnabled")
class PrivacyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private var pageFinishedListener: (() -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        // Setting any WebViewClient keeps link navigation inside this view instead of handing it
        // to another app.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageFinishedListener?.invoke()
            }
        }
    }

    fun setOnPageFinishedListener(listener: () -> Unit) {
        pageFinishedListener = listener
    }
}
