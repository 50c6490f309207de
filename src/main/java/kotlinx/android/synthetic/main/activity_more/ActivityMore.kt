/*
 * Activity properties for one layout's views: top bar, texts, plan list, buy and price texts,
 * countdown view and payment choices. Each read calls findViewById again. Names such as topBar
 * recur in other packages, so the import decides which layout's set applies.
 */
package kotlinx.android.synthetic.main.activity_more

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.view.countdowntime.CountDownTimerView

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.tvUserInfo: TextView get() = findViewById(R.id.tvUserInfo)
val Activity.rvVipConfig: RecyclerView get() = findViewById(R.id.rvVipConfig)
val Activity.buyNow: TextView get() = findViewById(R.id.buyNow)
val Activity.tvprice: TextView get() = findViewById(R.id.tvprice)
val Activity.downTimeView: CountDownTimerView get() = findViewById(R.id.downTimeView)
val Activity.qibpay: View get() = findViewById(R.id.qibpay)
val Activity.rbAlipay: RadioButton get() = findViewById(R.id.rbAlipay)
