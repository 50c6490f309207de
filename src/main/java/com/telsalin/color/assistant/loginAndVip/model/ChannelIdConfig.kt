/*
 * Maps channel name strings to numeric ids and returns the id for the name read from the app's
 * string resources.
 */
package com.telsalin.color.assistant.loginAndVip.model

import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R

object ChannelIdConfig {
    private val values: HashMap<String, Int> = hashMapOf(
        Pair("huawei", 8),
        Pair("vivo", 9),
        Pair("xiaomi", 11),
        Pair("oppo", 12),
        Pair("tecent", 13),
        Pair("wandoujia", 14),
        Pair("three", 15),
        Pair("baidu", 16),
        Pair("meizu", 17),
        Pair("honor", 21)
    )

    /**
     * Reads channel_id_huawei through App.instance and returns null when that text is not a key in
     * values.
     */
    @JvmStatic
    val value: Int?
        get() = values[App.instance.getString(R.string.channel_id_huawei)]
}
