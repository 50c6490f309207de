/*
 * Activity properties for a layout with a payment radio group, plan list, close and buy controls,
 * and a countdown view, each read repeating findViewById. Here openVip is a TextView and topBar a
 * plain View, while other packages type them differently, so code moved between screens must match
 * the imported types.
 */
package kotlinx.android.synthetic.main.activity_vip_retention_dialog

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.view.countdowntime.CountDownTimerView

val Activity.topBar: View get() = findViewById(R.id.topBar)
val Activity.rgPayWay: RadioGroup get() = findViewById(R.id.rgPayWay)
val Activity.rvVipConfig: RecyclerView get() = findViewById(R.id.rvVipConfig)
val Activity.openVip: TextView get() = findViewById(R.id.openVip)
val Activity.ivClose: View get() = findViewById(R.id.ivClose)
val Activity.rbAlipay: RadioButton get() = findViewById(R.id.rbAlipay)
val Activity.rbWechat: RadioButton get() = findViewById(R.id.rbWechat)
val Activity.buyNow: TextView get() = findViewById(R.id.buyNow)
val Activity.downTimeView: CountDownTimerView get() = findViewById(R.id.downTimeView)
