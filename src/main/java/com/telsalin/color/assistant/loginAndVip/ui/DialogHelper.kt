/*
 * Wraps CommonTipsDialog with fixed text and maps its two buttons onto the caller's listener: the
 * left button to doClose, and the right one, tinted red_0, to doBuy.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.content.Context
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.view.CommonTipsDialog

/**
 * The VIP centre's leave dialog: buy now, or leave.
 */
object DialogHelper {
    /**
     * Keeps no state; each call builds a new dialog.
     */
    fun show(context: Context, listener: DialogListener) {
        CommonTipsDialog.showDialog(context, content = "开通会员即可享受全部功能，确定要离开吗？",
            leftText = "残忍离开", rightText = "立即开通", rightTextColor = R.color.red_0,
            listener = object : CommonTipsDialog.TipListener {
                override fun doLeftEvent(dialog: CommonTipsDialog) = listener.doClose()
                override fun doRightEvent(dialog: CommonTipsDialog) = listener.doBuy()
            })
    }

    interface DialogListener {
        fun doBuy()
        fun doClose()
    }
}
