/*
 * Activity properties for a layout whose views are found by id on every read. Most are typed only
 * as View, so callers can set clicks and visibility but need a cast for anything more. topBar here
 * is a plain View, unlike the QMUITopBarLayout of the same name in other packages.
 */
package kotlinx.android.synthetic.main.activity_vip_pay2

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalin.color.assistant.R

val Activity.topBar: View get() = findViewById(R.id.topBar)
val Activity.ivClose: View get() = findViewById(R.id.ivClose)
val Activity.tvVipDesc: TextView get() = findViewById(R.id.tvVipDesc)
val Activity.ivWechat: View get() = findViewById(R.id.ivWechat)
val Activity.ivAlipay: View get() = findViewById(R.id.ivAlipay)
val Activity.rvVipConfig: RecyclerView get() = findViewById(R.id.rvVipConfig)
val Activity.viewWechat: View get() = findViewById(R.id.viewWechat)
val Activity.viewAlipay: View get() = findViewById(R.id.viewAlipay)
val Activity.openVip: View get() = findViewById(R.id.openVip)
val Activity.tvGoVip: View get() = findViewById(R.id.tvGoVip)
val Activity.buyNow: TextView get() = findViewById(R.id.buyNow)
