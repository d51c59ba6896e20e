// Stand-in for the nabinbhandari Android-Permissions library's PermissionHandler: the callbacks of
// Permissions.check.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public abstract class PermissionHandler {

    /** All the permissions are granted. */
    public abstract void onGranted();

    /** Some permissions are not granted; by default this logs them. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Log.d("Permissions", "Denied: " + deniedPermissions);
    }
}
