/*
 * setDownTime stores the start value and draws it; startDownTimer then counts down from that
 * stored value, redraws on each tick and calls the listener at zero. Only one timer runs at a
 * time, and detaching from the window cancels it.
 */
package com.telsalin.color.assistant.view.countdowntime

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the time left as HH:MM:SS, ticking each second, and tells the listener when it reaches 0.
 */
class CountDownTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var downTime = 0L
    private var listener: OnCountDownTimerListener? = null
    private var timer: CountDownTimer? = null

    fun setDownTime(millis: Long) {
        downTime = millis
        show(millis)
    }

    fun setDownTimerListener(listener: OnCountDownTimerListener?) {
        this.listener = listener
    }

    fun startDownTimer() {
        // Cancels any running timer first, so two timers never draw over each other.
        cancelDownTimer()
        timer = object : CountDownTimer(downTime, 1000) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() {
                show(0)
                listener?.onFinish()
            }
        }.start()
    }

    fun cancelDownTimer() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        // Rounds up to whole seconds: 1,001 ms shows 00:00:02, and 3,661,000 ms shows 01:01:01.
        // Hours do not wrap, so 100 hours prints three digits.
        val seconds = (millis + 999) / 1000
        text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        cancelDownTimer()
        super.onDetachedFromWindow()
    }
}
