/*
 * A shared (Int) -> Unit callback whose invoke ignores the code passed in.
 */
package com.telsalin.color.assistant.util

internal object CheckAppVersionAction : (Int) -> Unit {
    override fun invoke(code: Int) {
    }

}
