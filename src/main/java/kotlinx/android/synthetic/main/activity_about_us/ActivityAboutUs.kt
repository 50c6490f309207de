/*
 * Activity properties that find the top bar and version text by id on each read, with no caching.
 */
package kotlinx.android.synthetic.main.activity_about_us

import android.app.Activity
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telsalin.color.assistant.R

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.tv_app_version: TextView get() = findViewById(R.id.tv_app_version)
