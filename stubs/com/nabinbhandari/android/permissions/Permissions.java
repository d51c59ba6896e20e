// Stand-in for the nabinbhandari Android-Permissions library's Permissions: checks each permission with
// ContextCompat and reports to the handler whether all are granted.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {

    /** Options for the check; the app passes none. */
    public static class Options {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            // Unlike the library, which first asks the user for what is missing, this stub reports
            // ungranted permissions at once and ignores rationale and options.
            handler.onDenied(context, denied);
        }
    }
}
