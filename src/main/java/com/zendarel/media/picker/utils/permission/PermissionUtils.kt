/*
 * Builds a readable title from permission names: all storage permissions share one label, and
 * distinct labels are joined with 、 in first-seen order.
 */
package com.zendarel.media.picker.utils.permission

import android.Manifest
import com.hjq.permissions.Permission

object PermissionUtils {

    /**
     * A title naming the asked permissions, e.g. "存储权限"; permissions of one group are named once.
     */
    fun getPermissionString(permissions: MutableList<String>): String {
        val names = LinkedHashSet<String>()
        for (permission in permissions) {
            names.add(
                when (permission) {
                    Permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储权限"
                    else -> permission.substringAfterLast('.') + "权限"
                }
            )
        }
        return names.joinToString("、")
    }
}
