/*
 * Shared by all callers and moved only on accepted taps, so taps 300 ms apart let every other one
 * through.
 */
package com.telsalin.color.assistant.util

/**
 * Global double-tap throttle: a tap within 500 ms of the last accepted one is a fast click.
 */
object ClickUtils {
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 500) return true
        lastClickTime = now
        return false
    }
}
