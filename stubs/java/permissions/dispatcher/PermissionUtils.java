/*
 * Stand-in for PermissionsDispatcher's PermissionUtils (the served 4.x lacks getTargetSdkVersion):
 * the called members only.
 */
package permissions.dispatcher;

import android.content.Context;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** The app's targetSdkVersion from its manifest. */
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
