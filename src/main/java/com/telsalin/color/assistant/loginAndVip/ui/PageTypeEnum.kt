/*
 * type is sent as the "bullet" value when BasePayActivity loads goods.
 */
package com.telsalin.color.assistant.loginAndVip.ui

/**
 * The pay pages, as the page type they report.
 */
enum class PageTypeEnum(val type: Int) {
    PAGE_TYPE_DIALOG_VIP(1),
    PAGE_TYPE_DIALOG_RETENTION_VIP(2)
}
