/*
 * Activity properties that find the top bar and the PrivacyWebView by id, typed so callers reach
 * the web view's listener setter directly.
 */
package kotlinx.android.synthetic.main.activity_privacy

import android.app.Activity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.view.PrivacyWebView

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.webView: PrivacyWebView get() = findViewById(R.id.webView)
