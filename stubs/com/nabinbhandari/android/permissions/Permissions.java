/*
 * Small replacement for com.nabinbhandari.android:permissions, which no registry here serves:
 * written from this app's calls only.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {
    private static final int REQUEST_CODE = 6739;

    /**
     * Calls handler.onGranted() when the permission is held; otherwise asks the user for it
     * (from an Activity), and the user's next try goes through once it is granted.
     * The rationale is not shown.
     */
    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_CODE);
        }
    }
}
