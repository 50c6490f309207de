/*
 * Activity properties that find the top bar and recycler view by id on each read, so that layout
 * must be set first.
 */
package kotlinx.android.synthetic.main.activity_china_traditional_color

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telsalin.color.assistant.R

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
