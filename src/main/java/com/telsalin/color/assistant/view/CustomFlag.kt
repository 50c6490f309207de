/*
 * A color-picker flag that shows the selected color's hex code and a swatch of that color.
 */
package com.telsalin.color.assistant.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.telsalin.color.assistant.R
import com.skydoves.multicolorpicker.FlagView
import com.skydoves.multicolorpicker.ColorEnvelope

class CustomFlag(context: Context, layout: Int) : FlagView(context, layout) {

    /**
     * The layout passed to FlagView must contain both ids, because these lookups run at
     * construction.
     */
    private val textView: TextView = findViewById(R.id.flag_color_code)
    private val view: View = findViewById(R.id.flag_color_layout)

    @SuppressLint("SetTextI18n")
    override fun onRefresh(colorEnvelope: ColorEnvelope) {
        textView.text = "#${colorEnvelope.htmlCode}"
        view.setBackgroundColor(colorEnvelope.color)
    }

}
