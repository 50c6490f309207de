/*
 * Holds one VipConfigModel for the whole process, null until assigned.
 */
package com.telsalin.color.assistant.util

import com.telsalin.color.assistant.loginAndVip.model.VipConfigModel

object VipConfigHolder {
    @JvmStatic
    var vipConfig: VipConfigModel? = null
}
