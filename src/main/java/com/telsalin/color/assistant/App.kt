/*
 * Keeps the Application object reachable from static code and builds, at start-up, the shared HTTP
 * client with its two interceptors.
 */
package com.telsalin.color.assistant

import android.app.Application
import android.util.Log
import com.telsalin.color.assistant.base.FormDecodeInterceptor
import com.telsalin.color.assistant.base.ResponseVerifyInterceptor
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import okhttp3.OkHttpClient

/**
 * The application. It keeps itself for the static callers and builds the HTTP client that the API
 * calls go through: form values encrypted on the way out, replies verified on the way in.
 */
class App : Application() {

    lateinit var okHttpClient: OkHttpClient
        private set

    override fun onCreate() {
        super.onCreate()
        // Assigned first because UserManager, RegisterActivity, AnalyticsConfig and PaletteDao
        // reach the application through it; since it is lateinit, reading it before onCreate
        // throws.
        instance = this
        // OkHttp runs interceptors in the order they were added, so FormDecodeInterceptor sees
        // each request first and each reply last.
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(FormDecodeInterceptor())
            .addInterceptor(ResponseVerifyInterceptor())
            .build()
        // Most API calls subscribe without an error callback: a failed request is logged, not fatal.
        RxJavaPlugins.setErrorHandler { Log.w("App", "request failed", it) }
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set
    }
}
