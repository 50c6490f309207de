/*
 * A non-cancellable VIP expiry reminder with one debounced button. Setup runs in init, so the
 * views exist right after construction.
 */
package com.telsalin.color.assistant.view

import android.app.Dialog
import android.content.Context
import android.widget.Checkable

import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.util.getClickTime
import com.telsalin.color.assistant.util.setClickTime
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class VipExpireDialog(context: Context,
                      backgroundRes: Int = R.drawable.btn_vip_bg,
                      event: (Int) -> Unit = { println(it) }) : Dialog(context, R.style.MyDialogTheme) {
    init {
        setContentView(R.layout.dialog_vip_expire_remind)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // backgroundRes is a drawable resource id for the button.
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).setBackgroundResource(backgroundRes)
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).setOnClickListener {
            val time = System.currentTimeMillis()
            // The first click passes because no time is stored yet, so getClickTime returns 0.
            // After a click at 1000 ms, one at 1150 is ignored without being stored, and one at
            // 1250 passes. Checkable views always pass.
            if (time - it.getClickTime() > 200 || it is Checkable) {
                it.setClickTime(time)
                // Always reports 1.
                event.invoke(1)
                // The dialog can't be cancelled, so it closes itself once its button is handled.
                dismiss()
            }
        }

    }
}
