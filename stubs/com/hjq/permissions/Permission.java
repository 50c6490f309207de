// Stands in for XXPermissions' Permission constants (com.hjq.permissions), which no registry serves.
package com.hjq.permissions;

public final class Permission {
    /**
     * Only this one constant is defined here; the library's Permission class holds many more.
     */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
