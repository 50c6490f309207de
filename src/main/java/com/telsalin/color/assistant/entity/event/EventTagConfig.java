/*
 * Integer tag values passed to EventBusBean to name which event it carries.
 */
package com.telsalin.color.assistant.entity.event;

public interface EventTagConfig {
    /**
     * VIP弹窗已关闭
     */
    int TAG_VIP_DIALOG_CLOSE = 10000;
    /**
     * 刷新用户登陆以及VIP状态
     */
    int TAG_REFRESH_USER_STATUS = 10001;
}
