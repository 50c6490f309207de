// Stands in for XXPermissions' PermissionFragment (com.hjq.permissions), which no registry serves:
// a headless fragment that runs one request (settings pages for special permissions, then the
// runtime dialog) and hands the outcome to the interceptor.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private ArrayList<String> permissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;
    private final List<String> asked = new ArrayList<>();
    private boolean runtimeAsked;

    public static void launch(Activity activity, ArrayList<String> permissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static void launchPage(Activity activity, ArrayList<String> permissions, OnPermissionPageCallback pageCallback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.pageCallback = pageCallback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (asked.isEmpty() && !runtimeAsked) next();
    }

    /** Asks for the next thing still missing, or reports when nothing is left to ask. */
    private void next() {
        Activity activity = getActivity();
        if (permissions == null || activity == null) return;
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        if (pageCallback != null) {
            if (asked.isEmpty() && !denied.isEmpty()) {
                asked.addAll(denied);
                startActivityForResult(XXPermissions.settingsIntent(activity, denied), XXPermissions.REQUEST_CODE);
            } else {
                finish(activity, denied);
            }
            return;
        }
        ArrayList<String> runtime = new ArrayList<>();
        for (String p : denied) {
            if (!XXPermissions.usesSettingsPage(p)) {
                runtime.addAll(XXPermissions.runtimePermissions(p));
            } else if (!asked.contains(p)) {
                asked.add(p);
                startActivityForResult(XXPermissions.settingsIntent(activity, Collections.singletonList(p)),
                        XXPermissions.REQUEST_CODE);
                return;
            }
        }
        if (!runtime.isEmpty() && !runtimeAsked) {
            runtimeAsked = true;
            requestPermissions(runtime.toArray(new String[0]), XXPermissions.REQUEST_CODE + 1);
            return;
        }
        finish(activity, denied);
    }

    private void finish(Activity activity, List<String> denied) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (pageCallback != null) {
            if (denied.isEmpty()) pageCallback.onGranted();
            else pageCallback.onDenied();
            return;
        }
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
        } else {
            // Left now only to the settings page: a special permission refused there, or a runtime
            // permission the system will no longer ask for.
            boolean doNotAskAgain = false;
            for (String p : denied) {
                if (XXPermissions.usesSettingsPage(p)) doNotAskAgain = true;
                else for (String r : XXPermissions.runtimePermissions(p)) {
                    if (!XXPermissions.isGranted(activity, r) && !activity.shouldShowRequestPermissionRationale(r)) doNotAskAgain = true;
                }
            }
            if (!granted.isEmpty()) interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
            interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == XXPermissions.REQUEST_CODE) next();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        next();
    }
}
