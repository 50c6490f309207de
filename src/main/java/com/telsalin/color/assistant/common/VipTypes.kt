/*
 * A two-way lookup over one insertion-ordered map; either direction answers "" for an unknown
 * label or code.
 */
package com.telsalin.color.assistant.common

/**
 * VIP plan label <-> the code the order page and the coupons use.
 */
object VipTypes {
    private val codes = linkedMapOf("月度会员" to "1", "年度会员" to "2", "永久会员" to "3")

    @JvmStatic
    fun getCode(label: String): String = codes[label] ?: ""

    @JvmStatic
    fun getVipLableByValue(value: String): String = codes.entries.firstOrNull { it.value == value }?.key ?: ""
}
