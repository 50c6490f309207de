/*
 * A single-method callback that CountDownTimerView calls when its countdown reaches zero; as a fun
 * interface it accepts a lambda.
 */
package com.telsalin.color.assistant.view.countdowntime

fun interface OnCountDownTimerListener {
    fun onFinish()
}
