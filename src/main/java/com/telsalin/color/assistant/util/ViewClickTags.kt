package com.telsalin.color.assistant.util

import android.view.View

// 以固定的 tag key 记录 View 上次点击的时间
fun <T: View> T.getClickTime(): Long {
    // 0 when no Long is stored under the key yet.
    return (getTag(1766613352) as? Long) ?: 0L
}

fun <T: View> T.setClickTime(time: Long) {
    setTag(1766613352, time)
}
