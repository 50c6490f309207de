/*
 * One mutable flag, exposed to Java as a plain static field through @JvmField.
 */
package com.telsalin.color.assistant.base

/**
 * Process-wide screen state flags.
 */
object AppState {
    @JvmField
    var needRefresh = false
}
