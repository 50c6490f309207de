/*
 * Fragment properties for a ColorPickerView, two value texts and a swatch view, looked up through
 * requireView on each read; reading them without a created view throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_select_color

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.skydoves.colorpickerview.ColorPickerView
import com.telsalin.color.assistant.R

val Fragment.colorPickerView: ColorPickerView get() = requireView().findViewById(R.id.colorPickerView)
val Fragment.tv_color_value_1: TextView get() = requireView().findViewById(R.id.tv_color_value_1)
val Fragment.tv_color_value_2: TextView get() = requireView().findViewById(R.id.tv_color_value_2)
val Fragment.view_color: View get() = requireView().findViewById(R.id.view_color)
