/*
 * Fragment properties for the top bar and list, found through requireView on each read, so they
 * throw when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telsalin.color.assistant.R

val Fragment.topBar: QMUITopBarLayout get() = requireView().findViewById(R.id.topBar)
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
