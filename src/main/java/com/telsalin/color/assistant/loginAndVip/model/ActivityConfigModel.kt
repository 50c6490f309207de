/*
 * Holds one activity's settings as plain mutable fields and works out two values from activeType:
 * how long its countdown runs and whether a start time must be stored.
 */
package com.telsalin.color.assistant.loginAndVip.model

class ActivityConfigModel {
    var id: Long = 0
    var activeId: String = ""
    var activeType: Int = -1
    var activeName: String = ""
    var vipKey: String = ""
    var appid: String = ""
    var appName: String = ""
    var state: Int = -1
    var stTime: String = ""
    var endTime: String = ""
    var activityDeadline: Long = 0
    var oldPrice: String = ""
    var newPrice: String = ""
    var saleCycle: Long = 0
    var saleBanner: String = ""
    var newUserTime: Long = 0
    var backgroundUrl: String? = null
    var paperWork: String = ""
    var imageUrl: String? = null
    var createDate: String = ""
    var updateDate: String = ""
    var remark: String = ""

    /**
     * 倒计时长度（毫秒）
     * 1-使用newUserTime
     * 2-使用saleCycle（分钟）
     * 其他-使用activityDeadline
     */
    val downTimeMills: Long
        get() = when (activeType) {
            // An unset activeType of -1 matches neither 1 nor 2, so it falls to activityDeadline.
            1 -> newUserTime
            // For example, saleCycle 30 gives 30 × 60,000 = 1,800,000 ms.
            2 -> saleCycle * (60 * 1000)
            else -> activityDeadline
        }

    /**
     * Type 3 stores a start time but takes its countdown from activityDeadline.
     */
    val isNeedSaveStartTime: Boolean
        get() = activeType == 2 || activeType == 3
}
