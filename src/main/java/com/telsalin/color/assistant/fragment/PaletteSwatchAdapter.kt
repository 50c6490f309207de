/*
 * Binds each ColorGroupModel as one swatch, showing its sampleColor text, its name, and an image
 * whose background is that color.
 */
package com.telsalin.color.assistant.fragment

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.entity.ColorGroupModel
import java.util.ArrayList

class PaletteSwatchAdapter(data : ArrayList<ColorGroupModel>) : BaseQuickAdapter<ColorGroupModel, BaseViewHolder>(R.layout.item_palette_swatch,data) {
    override fun convert(helper: BaseViewHolder, item: ColorGroupModel) {
        helper.setText(R.id.swatch_color_value,item.sampleColor)
        helper.setText(R.id.swatch_color_text,item.name)
        val swatchImg: ImageView = helper.getView(R.id.swatch_img)
        // sampleColor must be a string Color.parseColor accepts, such as "#FF0000". Otherwise the
        // call throws.
        swatchImg.setBackgroundColor(Color.parseColor(item.sampleColor))
    }
}
