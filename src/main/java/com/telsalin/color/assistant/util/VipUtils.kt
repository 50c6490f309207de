/*
 * Supplies the VIP plan list, and falls back to three built-in plans when the held config, its obj
 * or its list is null, or the list is empty.
 */
package com.telsalin.color.assistant.util

import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel

object VipUtils {
    /**
     * The VIP plans from the loaded price config; the three default plans while none has loaded.
     */
    @JvmStatic
    val listVipPriceConfig: List<VipGoodsModel>
        get() = VipConfigHolder.vipConfig?.obj?.list?.takeIf { it.isNotEmpty() }
            ?: listOf(plan("永久会员", "59.9", "99"), plan("年度会员", "39.9", "69"), plan("月度会员", "19.9", "29"))

    /**
     * Builds a fallback plan whose accName repeats its key, so the shown name and the key always
     * match.
     */
    private fun plan(key: String, price: String, originalPrice: String) =
        VipGoodsModel(key, price, originalPrice).apply { accName = key }
}
