// Stands in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions), which no registry
// serves: the outcome after the user comes back from a permission settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
    }
}
