/*
 * Activity properties for the pager and the tab segment, each a fresh findViewById on every read.
 */
package kotlinx.android.synthetic.main.main_activity

import android.app.Activity
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.telsalin.color.assistant.R

val Activity.pager: QMUIViewPager get() = findViewById(R.id.pager)
val Activity.tabs: QMUITabSegment get() = findViewById(R.id.tabs)
