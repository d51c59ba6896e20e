// Stand-in for Google's GCM client library class com.google.android.gcm.GCMRegistrar: the device and
// manifest checks, and the registration id that GCMBaseIntentService stores in the app's preferences.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
    private static final String ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** GCM needs Android 2.2 (API 8) or newer. */
    public static void checkDevice(Context context) {
        // The GCM library also throws when the device lacks the com.google.android.gsf package;
        // this stub checks only the API level.
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API level 8 (is "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /** The app must declare the service that receives the GCM callbacks: PACKAGE.GCMIntentService. */
    public static void checkManifest(Context context) {
        ComponentName service = new ComponentName(context.getPackageName(),
                context.getPackageName() + ".GCMIntentService");
        try {
            // The GCM library checks the manifest's C2D_MESSAGE permission and broadcast
            // receivers; this stub checks only that this service is declared.
            context.getPackageManager().getServiceInfo(service, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Service " + service.getClassName() + " is not declared in the manifest");
        }
    }

    /** The registration id last delivered to GCMBaseIntentService, or "" when there is none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    /** Whether the current registration id was marked as sent to the app's server. */
    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(ON_SERVER, false);
    }

    /** Keeps a new registration id ("" after unregistering); a new id is not yet on the app's server. */
    static void storeRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(REGISTRATION_ID, registrationId).putBoolean(ON_SERVER, false).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
