/*
 * Fragment properties that read views through requireView on every access. They throw
 * IllegalStateException before onCreateView has returned a view or after that view is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_color_picker

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.skydoves.multicolorpicker.MultiColorPickerView
import com.telsalin.color.assistant.R

val Fragment.iv_image: View get() = requireView().findViewById(R.id.iv_image)
val Fragment.iv_replace: TextView get() = requireView().findViewById(R.id.iv_replace)
val Fragment.multiColorPickerView: MultiColorPickerView get() = requireView().findViewById(R.id.multiColorPickerView)
val Fragment.tv_color_value: TextView get() = requireView().findViewById(R.id.tv_color_value)
val Fragment.iv_color: View get() = requireView().findViewById(R.id.iv_color)
