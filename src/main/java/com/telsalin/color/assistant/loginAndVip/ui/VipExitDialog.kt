/*
 * A thin wrapper over CommonTipsDialog with fixed text; it keeps no state.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.content.Context
import com.telsalin.color.assistant.view.CommonTipsDialog

/**
 * Asks a non-VIP user to confirm leaving the pay sheet.
 */
object VipExitDialog {
    fun showDialog(context: Context, listener: ExitListener) {
        CommonTipsDialog.showDialog(context, content = "确定放弃开通会员吗？", leftText = "继续开通", rightText = "确定退出",
            listener = object : CommonTipsDialog.TipListener {
                // Only the right-hand button is forwarded, to onExit; the left one gets
                // CommonTipsDialog's default handling.
                override fun doRightEvent(dialog: CommonTipsDialog) = listener.onExit()
            })
    }

    interface ExitListener {
        fun onExit()
    }
}
