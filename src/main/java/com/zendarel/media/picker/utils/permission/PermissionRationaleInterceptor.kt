/*
 * Intercepts XXPermissions requests to explain them to the user. Asked permissions are sorted into
 * special and common lists, and PermissionFragment is started at once or only after a QMUI dialog
 * for the special ones. When every special permission is then granted, the common ones follow.
 * While a direct request runs, a description popup at the top of the window appears after 300 ms
 * unless finishPermissionRequest has already cleared the requesting flag. Denials the library
 * flags as skipped open a dialog leading to the settings page, which reappears while permissions
 * stay denied.
 */
package com.zendarel.media.picker.utils.permission

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.zendarel.media.picker.R
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * title is a var because each request and each skipped denial overwrites it from the currently
 * denied permissions; content stays as given.
 */
class PermissionRationaleInterceptor(
    private var title: String,
    private val content: String
) : IPermissionInterceptor {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from launchPermissionRequest until finishPermissionRequest; the delayed popup runnable
     * checks it, so a pending popup is skipped once the request has ended.
     */
    private var requesting = false
    /**
     * Created on the first showPopup and reused afterwards; only its texts are refreshed.
     */
    private var permissionPopup: PopupWindow? = null

    private fun dismissPopup() {
        val popup = permissionPopup ?: return
        if (!popup.isShowing) return
        popup.dismiss()
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        skipped: Boolean,
        callback: OnPermissionCallback?
    ) {
        // Clearing the flag here is what stops the pending 300 ms popup when the result arrives
        // first.
        requesting = false
        dismissPopup()
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        grantedPermissions: MutableList<String>,
        allGranted: Boolean,
        callback: OnPermissionCallback?
    ) {
        if (callback == null) return
        callback.onGranted(grantedPermissions, allGranted)
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        deniedPermissions: MutableList<String>,
        skipped: Boolean,
        callback: OnPermissionCallback?
    ) {
        // The caller hears of the denial before any settings dialog, so it may later also get
        // onGranted from the settings page.
        callback?.onDenied(deniedPermissions, skipped)
        if (skipped) {
            // skipped comes from the library; only then is the user sent to the dialog, with the
            // title rebuilt from the denied permissions.
            title = PermissionUtils.getPermissionString(deniedPermissions.toMutableList())
            showPermissionDialog(activity, allPermissions, deniedPermissions, callback)
        } else {
            Toast.makeText(activity, "未授予权限，会导致功能无法使用", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPermissionDialog(
        activity: Activity?,
        allPermissions: MutableList<String>,
        deniedPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
        // The settings page callbacks can arrive after the activity is gone, so no dialog is built
        // on a finishing or destroyed activity.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        QMUIDialog.MessageDialogBuilder(activity).apply {
            setCancelable(false)
            setTitle(title)
            setMessage("获取失败或被禁止，请手动授予权限。\n\n$content")
            addAction("取消") { dialog, _ ->
                dismissPopup()
                dialog.dismiss()
            }
            addAction("前往授权") { dialog, _ ->
                dialog.dismiss()
                // Opens the permission settings page for the denied permissions; its outcome comes
                // back through OnPermissionPageCallback.
                XXPermissions.startPermissionActivity(
                    activity,
                    deniedPermissions,
                    object : OnPermissionPageCallback {
                        override fun onGranted() {
                            dismissPopup()
                            // Reports allPermissions as all granted, not just the ones that were
                            // denied.
                            callback?.onGranted(allPermissions, true)
                        }

                        override fun onDenied() {
                            // Denied permissions are queried afresh, so the reshown dialog and the
                            // next settings visit cover only those still missing, repeating while
                            // the user keeps refusing.
                            val newDeniedPermissions =
                                XXPermissions.getDenied(activity, allPermissions)
                            showPermissionDialog(
                                activity,
                                allPermissions,
                                newDeniedPermissions,
                                callback
                            )
                        }
                    })
            }
            show()
        }
    }

    private fun isManageExternalStorageOnOldSdk(permission: String): Boolean {
        // True only for MANAGE_EXTERNAL_STORAGE below API 30 (R); such a permission is still
        // sorted as special but never clears canRequestNow.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                TextUtils.equals(Permission.MANAGE_EXTERNAL_STORAGE, permission)
    }

    private fun launchPermissionFragment(
        activity: Activity,
        list: ArrayList<String>,
        callback: OnPermissionCallback?,
        requesting: Boolean
    ) {
        // The parameter shadows the field; this line copies it to the field the delayed runnable
        // reads.
        this.requesting = requesting
        PermissionFragment.launch(
            activity,
            list,
            this,
            callback
        )
        // The 300 ms delay means a request answered at once, which runs finishPermissionRequest
        // first, shows no popup.
        handler.postDelayed({
            // The field, which finishPermissionRequest clears, tells whether the request still runs.
            if (!this.requesting) {
                return@postDelayed
            }
            if (activity.isFinishing || activity.isDestroyed) return@postDelayed
            showPopup(activity, activity.window.decorView as ViewGroup)
        }, 300)
    }

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
        requesting = true
        // Only permissions still denied are sent on the direct path; e.g. with CAMERA granted and
        // RECORD_AUDIO denied, only RECORD_AUDIO is requested.
        val deniedPermissions =
            XXPermissions.getDenied(activity, allPermissions)
        val orientation = activity.resources.configuration.orientation
        title = PermissionUtils.getPermissionString(deniedPermissions.toMutableList())
        // Request directly in portrait or without special permissions; otherwise special
        // permissions go through the dialog
        var canRequestNow = orientation == Configuration.ORIENTATION_PORTRAIT
        val listSpecialPermission = ArrayList<String>()
        val listCommonPermission = ArrayList<String>()
        for (permission in allPermissions) {
            if (XXPermissions.isSpecial(permission) || isManageExternalStorageOnOldSdk(
                    permission
                )
            ) {
                listSpecialPermission.add(permission)
            } else {
                listCommonPermission.add(permission)
            }
            // A special permission not yet granted sends the whole request through the dialog.
            if (XXPermissions.isSpecial(permission) &&
                !XXPermissions.isGranted(activity, permission) &&
                !isManageExternalStorageOnOldSdk(permission)
            ) {
                canRequestNow = false
            }
        }
        // Example: in landscape with an ungranted special permission, canRequestNow is false and
        // the special list is not empty, so the dialog branch runs.
        if (canRequestNow || listSpecialPermission.isEmpty()) {
            launchPermissionFragment(
                activity,
                ArrayList(deniedPermissions),
                callback,
                requesting
            )
        } else if (listSpecialPermission.isNotEmpty()) {
            // All special permissions are asked first, not only the denied ones, through this same
            // interceptor but with a local callback that decides what happens next.
            QMUIDialog.MessageDialogBuilder(activity).apply {
                setCancelable(false)
                setTitle(title)
                setMessage(content)
                addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    // Cancel reports the special permissions as denied without do-not-ask-again,
                    // and the common ones are never requested.
                    callback?.onDenied(listSpecialPermission, false)
                }
                addAction("授权") { dialog, _ ->
                    dialog.dismiss()
                    PermissionFragment.launch(
                        activity,
                        listSpecialPermission,
                        this@PermissionRationaleInterceptor,
                        object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                allGranted: Boolean
                            ) {
                                Log.d(
                                    "testXX",
                                    "-----------allGranted:$allGranted   ------${listCommonPermission.size}---"
                                )
                                // Common permissions are requested only once every special one is
                                // granted, with the popup forced on, after the special request has
                                // finished.
                                if (allGranted && listCommonPermission.isNotEmpty()) {
                                    handler.post {
                                        // Passing true sets the flag again, since finishing the
                                        // special request cleared it, so the popup can appear for
                                        // this request.
                                        launchPermissionFragment(
                                            activity,
                                            listCommonPermission,
                                            callback,
                                            true
                                        )
                                    }
                                } else {
                                    // If any special permission was refused, or there are no
                                    // common ones, the outer callback gets the special result and
                                    // the common permissions are not requested.
                                    callback?.onGranted(permissions, allGranted)
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean
                            ) {
                                callback?.onDenied(permissions, doNotAskAgain)
                            }
                        })
                }
                show()
            }
        }
    }

    private fun showPopup(activity: Activity, group: ViewGroup) {
        if (permissionPopup == null) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.media_picker_popup_permission_description, group, false)
            permissionPopup = PopupWindow(activity).apply {
                contentView = view
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Full width at the top of the decor view, with a transparent background so the
                // inflated layout provides the look.
                animationStyle = android.R.style.Animation_Dialog
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        permissionPopup!!.apply {
            contentView.apply {
                findViewById<TextView>(R.id.mediaPicker_permission_title).text = title
                findViewById<TextView>(R.id.mediaPicker_permission_content).text = content
            }
            showAtLocation(group, Gravity.TOP, 0, 0)
        }
    }

}
