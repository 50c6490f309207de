/*
 * Shows a given drawable in a MyDialogTheme dialog; the image and a close label are its only
 * controls, and both dismiss it.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.telsalin.color.assistant.R

/**
 * The server's VIP card image; tapping it opens the VIP centre through the callback.
 */
class VipCardDialog(context: Context, drawable: Drawable, callback: VipCardCallback) : Dialog(context, R.style.MyDialogTheme) {
    init {
        setContentView(R.layout.dialog_vip_card)
        findViewById<ImageView>(R.id.ivCard).apply {
            setImageDrawable(drawable)
            setOnClickListener {
                // The callback runs first and then the dialog is dismissed; tapping close
                // dismisses without calling back.
                callback.onOpenVipCenter()
                dismiss()
            }
        }
        findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
    }

    interface VipCardCallback {
        fun onOpenVipCenter()
    }

    /**
     * The companion is named helper, so Java calls it as VipCardDialog.helper.show(...).
     */
    companion object helper {
        fun show(context: Context, drawable: Drawable, callback: VipCardCallback) {
            VipCardDialog(context, drawable, callback).show()
        }
    }
}
