/*
 * Fragment properties for a top bar, two tab titles with their underline views, and a view pager.
 * Each is read through requireView and findViewById, so it throws whenever the fragment has no
 * view, before onCreateView or after destruction.
 */
package kotlinx.android.synthetic.main.fragment_custom_color

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.telsalin.color.assistant.R

val Fragment.topBar: QMUITopBarLayout get() = requireView().findViewById(R.id.topBar)
val Fragment.tv_title_1: TextView get() = requireView().findViewById(R.id.tv_title_1)
val Fragment.tv_title_2: TextView get() = requireView().findViewById(R.id.tv_title_2)
val Fragment.view_line_1: View get() = requireView().findViewById(R.id.view_line_1)
val Fragment.view_line_2: View get() = requireView().findViewById(R.id.view_line_2)
val Fragment.view_pager: QMUIViewPager get() = requireView().findViewById(R.id.view_pager)
