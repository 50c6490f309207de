/*
 * A loading dialog as wide as the screen that shows tipsContent, which defaults to "请稍后...". By
 * default it cannot be cancelled, and the tip text is fixed at construction.
 */
package com.telsalin.color.assistant.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.telsalin.color.assistant.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * 加载提示
 */
class ProgressLoadingDialog(var mContext: Context, private val tipsContent: String = "请稍后...",
                            private var isCancelable: Boolean? = false) : Dialog(mContext, R.style.LoadingTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_loading_dialog)
        window?.attributes?.width = QMUIDisplayHelper.getScreenWidth(mContext)
        // A null isCancelable counts as false, since only true allows back or an outside tap to
        // dismiss.
        setCanceledOnTouchOutside(isCancelable == true)
        setCancelable(isCancelable == true)
        findViewById<TextView>(R.id.tvTipsContent).text = tipsContent
    }

}
