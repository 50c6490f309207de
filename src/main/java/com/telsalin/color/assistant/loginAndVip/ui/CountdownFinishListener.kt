/*
 * Supplies a shared countdown listener that does nothing when the timer finishes.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import com.telsalin.color.assistant.view.countdowntime.OnCountDownTimerListener

internal object CountdownFinishListener : OnCountDownTimerListener {
    override fun onFinish() {

    }
}
