/*
 * Shows a color wheel and reports the chosen color two ways, as a hex string and as "RGB(r,g,b)"
 * text. Tapping either text copies exactly what it shows to the clipboard.
 */
package com.telsalin.color.assistant.fragment

import android.annotation.SuppressLint
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdFragment
import com.skydoves.colorpickerview.listeners.ColorListener

import kotlinx.android.synthetic.main.fragment_select_color.*

class SelectColorFragment : AdFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_select_color

    @SuppressLint("SetTextI18n")
    override fun onFirstShow() {
        colorPickerView.setColorListener(ColorListener { color: Int, fromUser: Boolean ->
            this.onColorChanged(color, fromUser)
        })

        tv_color_value_1.setOnClickListener(this::onCopyHexClicked)
        tv_color_value_2.setOnClickListener(this::onCopyRgbClicked)
    }

    // Every change, whether from the user or not, updates the swatch and both labels.
    private fun onColorChanged(color: Int, fromUser: Boolean) {
        val hex = ColorUtils.int2RgbString(color)
        view_color.setBackgroundColor(color)
        tv_color_value_1.text = hex
        // The channels are masked and shifted out of the ARGB int, with alpha ignored. For
        // 0xFF336699 this gives r = 0x33 = 51, g = 0x66 = 102 and b = 0x99 = 153.
        val r = (color and 0xff0000) shr 16
        val g = (color and 0xff00) shr 8
        val b = (color and 0xff)
        tv_color_value_2.text = "RGB($r,$g,$b)"
    }

    private fun onCopyHexClicked(v: View) {
        // Copies the label text, so the clipboard gets whatever the last color change wrote there.
        val hex = tv_color_value_1.text.toString()
        ClipboardUtils.copyText(hex)
        ToastUtils.showShort("已复制到剪贴板")
    }

    private fun onCopyRgbClicked(v: View) {
        val rgb = tv_color_value_2.text.toString()
        ClipboardUtils.copyText(rgb)
        ToastUtils.showShort("已复制到剪贴板")
    }
}
