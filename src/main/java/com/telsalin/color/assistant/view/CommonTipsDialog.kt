/*
 * Shows a two-button, non-cancellable prompt with a configurable title, text, button labels and
 * colors. showDialog forwards every argument to the constructor and shows the dialog. onCreate
 * sets the layout and width, then initViewAndData fills the views and routes each button to the
 * listener before dismissing.
 */
package com.telsalin.color.assistant.view

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telsalin.color.assistant.R

/**
 * 通用的提示弹窗, 见名知意
 */
class CommonTipsDialog(context: Context,
                       private val title: String = "提示",
                       private val content: String,
                       private val leftText: String = "取消",
                       private val leftTextColor: Int = R.color.black,
                       private val rightText: String = "确认",
                       private val rightTextColor: Int = R.color.black,
                       private var mListener: TipListener?,
) : Dialog(context, R.style.MyDialogTheme) {
    companion object {
        /**
         * The defaults match the constructor's, so callers normally pass only content and
         * listener, by name.
         */
        fun showDialog(context: Context,
                       title: String = "提示",
                       content: String,
                       leftText: String = "取消",
                       leftTextColor: Int = R.color.black,
                       rightText: String = "确认",
                       rightTextColor: Int = R.color.black,
                       listener: TipListener?) {
            CommonTipsDialog(context, title, content, leftText, leftTextColor, rightText, rightTextColor, listener).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        // Neither back nor an outside tap closes it; only the two buttons do.
        setCancelable(false)
        initViewAndData()
    }

    private fun setWidth() {
        val manager = window?.windowManager
        val display = manager?.defaultDisplay
        val params = window?.attributes
        val point = Point()
        display?.run { this.getSize(point) }
        // The width is three quarters of the display width, so a 720-pixel display gives 540.
        params?.run { this.width = (point.x * 0.75).toInt() }
        window?.attributes = params
    }

    private fun initViewAndData() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvLeftBtn).text = leftText
        // The color arguments are color resource ids resolved through ContextCompat, not color
        // values.
        findViewById<TextView>(R.id.tvLeftBtn).setTextColor(ContextCompat.getColor(context, leftTextColor))
        findViewById<TextView>(R.id.tvRightBtn).text = rightText
        findViewById<TextView>(R.id.tvRightBtn).setTextColor(ContextCompat.getColor(context, rightTextColor))
        findViewById<TextView>(R.id.tvLeftBtn).setOnClickListener {
            // The listener runs before dismiss and receives this dialog, so it can still read or
            // act on it.
            mListener?.doLeftEvent(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRightBtn).setOnClickListener {
            mListener?.doRightEvent(this)
            dismiss()
        }
    }

    interface TipListener {
        /**
         * This method has an empty default body, so implementers need only override doRightEvent.
         */
        fun doLeftEvent(dialog: CommonTipsDialog) {}
        fun doRightEvent(dialog: CommonTipsDialog)
    }
}
