/*
 * Small replacement for com.nabinbhandari.android:permissions, which no registry here serves:
 * written from this app's calls only.
 */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
