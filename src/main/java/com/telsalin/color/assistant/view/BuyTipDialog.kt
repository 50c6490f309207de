/*
 * Shows a non-cancellable purchase prompt whose agreement text links to PrivacyActivity. onCreate
 * inflates the layout and sets the width, then initEvent wires the buttons. The open button calls
 * the listener's doBuy before closing.
 */
package com.telsalin.color.assistant.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.blankj.utilcode.util.SpanUtils

/**
 * 《购买协议》的提示弹窗
 */
class BuyTipDialog(context: Context, private var mListener: TipListener?) : Dialog(context, R.style.MyDialogTheme) {
    companion object {
        /**
         * Builds and shows the dialog in one call; the caller keeps no reference to it.
         */
        fun showDialog(context: Context, listener: TipListener?) {
            BuyTipDialog(context, listener).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_tip)
        setWidth()
        setCanceledOnTouchOutside(false)
        // With both cancel flags off, only tvCancel or tvOpenVip can close the dialog.
        setCancelable(false)
        initEvent()
    }

    private fun setWidth() {
        val manager = window?.windowManager
        val display = manager?.defaultDisplay
        val params = window?.attributes
        val point = Point()
        display?.run { this.getSize(point) }
        // The width is three quarters of the display width, truncated: a display 1080 pixels wide
        // gives 810.
        params?.run { this.width = (point.x * 0.75).toInt() }
        window?.attributes = params
    }

    private fun initEvent() {
        setProtocolStyle()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvOpenVip).setOnClickListener {
            // A null listener still lets this button close the dialog.
            mListener?.doBuy()
            dismiss()
        }
    }

    // 设置"购买协议"的样式
    private fun setProtocolStyle() {
        val agreementText = SpanUtils().append("我已阅读并同意").append("《购买协议》").setForegroundColor(ContextCompat.getColor(context, R.color.theme_color)).setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(context, 2)
            }

            // Keeps the link in the theme color and drops the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.theme_color)
                ds.isUnderlineText = false
            }
        }).create()
        findViewById<TextView>(R.id.tvContent).text = agreementText
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background flash when the link is pressed.
        findViewById<TextView>(R.id.tvContent).highlightColor = Color.TRANSPARENT
    }

    interface TipListener {
        fun doBuy()
    }
}
