/*
 * Fragment properties for the top bar, a personal-info text, an icon view and a list. Each is
 * looked up through requireView on every read, which throws if the fragment's view is absent.
 */
package kotlinx.android.synthetic.main.fragment_login_mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telsalin.color.assistant.R

val Fragment.topBar: QMUITopBarLayout get() = requireView().findViewById(R.id.topBar)
val Fragment.tv_personal: TextView get() = requireView().findViewById(R.id.tv_personal)
val Fragment.iv_vip: View get() = requireView().findViewById(R.id.iv_vip)
val Fragment.recycler_mine: RecyclerView get() = requireView().findViewById(R.id.recycler_mine)
