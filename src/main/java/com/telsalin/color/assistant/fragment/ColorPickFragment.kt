/*
 * Lets the user choose an image and then sample colors from it, showing the hex code and a swatch
 * of the color under the selector. Taps on the image placeholder and on the replace button both
 * pass the same ad gate. If AdConfig.adClosed is set, onAdClosed runs at once; otherwise showAd()
 * is called. onAdClosed is the only caller of launchPicker, and it posts that call. The picker
 * result, when an image was chosen, swaps the placeholder for the picker view and loads the bitmap
 * with Glide as the palette. onFirstShow must run first, because it registers the launcher and
 * attaches the selector.
 */
package com.telsalin.color.assistant.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ResourceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telsalin.color.assistant.entity.PickerMediaParameter
import com.telsalin.color.assistant.entity.PickerMediaResult
import com.telsalin.color.assistant.view.PickerMediaContract
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdConfig
import com.telsalin.color.assistant.ad.AdFragment
import com.telsalin.color.assistant.view.CustomFlag
import com.skydoves.multicolorpicker.ColorEnvelope
import com.skydoves.multicolorpicker.listeners.ColorListener
import kotlinx.android.synthetic.main.fragment_color_picker.*

class ColorPickFragment : AdFragment() {
    // Stays null until onFirstShow registers it, so an earlier launchPicker call does nothing.
    private var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_color_picker
    }

    @SuppressLint("SetTextI18n")
    override fun onFirstShow() {
        iv_image.setOnClickListener {
            onImageClick(it)
        }
        iv_replace.setOnClickListener {
            onReplaceClick(it)
        }

        // registerForActivityResult must be called before the fragment reaches STARTED, which is
        // why it runs in onFirstShow. Until then pickerLauncher stays null and launchPicker does
        // nothing.
        pickerLauncher = registerForActivityResult(PickerMediaContract()) {
            onPickerResult(it)
        }

        multiColorPickerView.addSelector(
            ResourceUtils.getDrawable(R.drawable.color_picker_selector),
            object : ColorListener {
                @SuppressLint("SetTextI18n")
                override fun onColorSelected(envelope: ColorEnvelope) {
                    if (envelope.color == Color.TRANSPARENT) { // 如果是透明的
                        // Returning here keeps the last non-transparent color in both the text and
                        // the swatch.
                        return
                    }
                    // The library's htmlCode gets a leading '#', which matches the "#FFFFFF" reset
                    // in onPickerResult.
                    tv_color_value.text = "#${envelope.htmlCode}"
                    iv_color.setBackgroundColor(envelope.color)
                }
            }
        )
        multiColorPickerView.setFlagView(CustomFlag(activity, R.layout.layout_picker_view_flag))
        multiColorPickerView.setSelectedAlpha(0.6f)
    }

    private fun onImageClick(v: View) {
        if (AdConfig.adClosed) {
            onAdClosed()
        } else {
            showAd()
        }
    }

    private fun onReplaceClick(v: View) {
        if (AdConfig.adClosed) {
            onAdClosed()
        } else {
            showAd()
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Posting puts the picker launch on a later main-thread pass, after super.onAdClosed has
        // returned.
        iv_image.post {
            launchPicker()
        }
    }

    private fun launchPicker() {
        pickerLauncher?.launch(PickerMediaParameter())
    }

    private fun onPickerResult(result: PickerMediaResult) {
        // When nothing was chosen, the fragment keeps its current image and readout.
        if (result.isPicker) {
            // 选中了图片
            iv_replace.text = "更换图片"
            iv_image.visibility = View.GONE
            multiColorPickerView.visibility = View.VISIBLE
            // The readout goes back to white before the new image loads, so the old image's color
            // is not shown against the new one.
            tv_color_value.text = "#FFFFFF"
            iv_color.setBackgroundColor(Color.WHITE)

            Glide.with(this)
                .asBitmap()
                .load(result.firstPath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    // Once the bitmap is ready, the loading dialog is dismissed and the bitmap,
                    // wrapped as a drawable, becomes the palette the selector reads from.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        dismissLoadingDialog()
                        multiColorPickerView.setPaletteDrawable(ImageUtils.bitmap2Drawable(resource))
                    }
                })
        }
    }
}
