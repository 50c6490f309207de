/*
 * Lets the user pick a picture from the device and read colors off it. Tapping the placeholder
 * image or the replace button passes an ad gate and then opens the media picker. A picked file is
 * loaded by Glide as a bitmap and set as the palette of the multi-selector picker view. That
 * view's selector reports each touched color into a hex label and a swatch. The launcher and
 * listeners are set up in onFirstShow, so clicks only reach the picker after that first show.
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

import kotlinx.android.synthetic.main.fragment_image_color.*

class ImageColorFragment : AdFragment() {
    // Null until onFirstShow registers it. onAdClosed uses a safe call, so reaching it before
    // registration launches nothing.
    private var mediaPickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_image_color

    @SuppressLint("SetTextI18n")
    override fun onFirstShow() {
        iv_image.setOnClickListener(this::onImageClicked)
        iv_replace.setOnClickListener(this::onReplaceClicked)
        // 注册选择器
        mediaPickerLauncher = registerForActivityResult(PickerMediaContract(), this::onPickerResult)

        val drawable = ResourceUtils.getDrawable(R.drawable.color_wheel_400)
        // The color-wheel drawable is the marker the selector draws, and this listener receives
        // every color the marker lands on.
        multiColorPickerView.addSelector(drawable, object : ColorListener {
            @SuppressLint("SetTextI18n")
            override fun onColorSelected(envelope: ColorEnvelope) {
                // A transparent pixel, such as an empty part of the palette, is skipped, so the
                // label and swatch keep the last real color.
                if (envelope.color == Color.TRANSPARENT) {
                    return
                }
                // The label shows '#' followed by the envelope's html code, and the swatch gets
                // the same color as its background.
                tv_color_value.text = "#" + envelope.htmlCode
                iv_color.setBackgroundColor(envelope.color)
            }
        })

        multiColorPickerView.setFlagView(CustomFlag(activity, R.layout.layout_flag))
        multiColorPickerView.setSelectedAlpha(0.6f)
    }

    // The image and the replace button take the same path. With ads closed in AdConfig the picker
    // opens at once through onAdClosed; otherwise showAd runs and the picker opens only when
    // onAdClosed is reached.
    private fun onImageClicked(v: View) {
        if (AdConfig.adClosed) {
            onAdClosed()
        } else {
            showAd()
        }
    }

    private fun onReplaceClicked(v: View) {
        if (AdConfig.adClosed) {
            onAdClosed()
        } else {
            showAd()
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // post queues the launch on the view's message loop, so it runs after this callback has
        // returned rather than inside it.
        iv_image.post { mediaPickerLauncher?.launch(PickerMediaParameter()) }
    }

    private fun onPickerResult(result: PickerMediaResult) {
        // A cancelled pick changes nothing. A successful one swaps the placeholder for the picker
        // view and resets the readout to white before the image arrives.
        if (result.isPicker) {
            iv_replace.text = "更换图片"

            iv_image.visibility = View.GONE
            multiColorPickerView.visibility = View.VISIBLE
            tv_color_value.text = "#FFFFFF"
            iv_color.setBackgroundColor(Color.WHITE)

            Glide.with(this)
                .asBitmap()
                .load(result.firstPath)
                .into(object : CustomTarget<Bitmap?>() {
                    // Glide calls this on the main thread once the bitmap is decoded, and the
                    // bitmap becomes the palette the selector reads colors from.
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        dismissLoadingDialog()
                        multiColorPickerView.setPaletteDrawable(ImageUtils.bitmap2Drawable(bitmap))
                    }

                    // The target keeps no reference of its own, so there is nothing to clear here.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
}
