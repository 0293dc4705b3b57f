/*
 * Provides static helpers that hide Android API-level differences for permission checks, receiver
 * registration, permission requests and service start. Below API 33, POST_NOTIFICATIONS is not a
 * runtime permission, so the helpers treat it specially. The check maps it to whether
 * notifications are enabled, and the request path drops it from the array before calling
 * requestPermissions. The other two helpers choose a platform call by SDK_INT.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public abstract class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            // Result follows the PackageManager convention: 0 is granted and -1 is denied. Below
            // 33 the answer comes from the notification manager instead of the permission table.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return new NotificationPoster(context).manager.areNotificationsEnabled() ? 0 : -1;
            }
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
        // A null permission is reported, and if reportNull returns, the caller still gets 0.
        Failures.reportNull("permission must be non-null");
        return 0;
    }

    /**
     * Newest branch first: API 33 and above, then 26 to 32, then the plain four-argument
     * registration with no broadcast permission.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, Handler handler) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 33) {
            return ContextApi.registerReceiver33(context, broadcastReceiver, intentFilter, handler);
        }
        if (i >= 26) {
            return ContextApi.registerReceiver26(context, broadcastReceiver, intentFilter, handler);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler);
    }

    /**
     * Removes POST_NOTIFICATIONS below API 33 before requesting. An empty or null entry aborts the
     * whole request after reporting it.
     */
    public static void requestPermissionsSkippingNotifications(Activity activity, String[] permissions, int requestCode) {
        String[] filtered;
        HashSet hashSet = new HashSet();
        for (int index = 0; index < permissions.length; index++) {
            if (TextUtils.isEmpty(permissions[index])) {
                Failures.reportInvalid(StringUtils.concat(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
                return;
            } else if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[index], "android.permission.POST_NOTIFICATIONS")) {
                // Indexes, not strings, are collected, so repeated POST_NOTIFICATIONS entries each
                // remove their own slot.
                hashSet.add(Integer.valueOf(index));
            }
        }
        int size = hashSet.size();
        if (size <= 0) {
            filtered = permissions;
        } else if (size == permissions.length) {
            return;
        } else {
            filtered = new String[permissions.length - size];
        }
        if (size > 0) {
            if (size == permissions.length) {
                return;
            }
            int target = 0;
            // Example on API 32: ["CAMERA","POST_NOTIFICATIONS"] gives index set {1}, a one-slot
            // array, and the copy yields ["CAMERA"] in the original order.
            for (int source = 0; source < permissions.length; source++) {
                if (!hashSet.contains(Integer.valueOf(source))) {
                    filtered[target] = permissions[source];
                    target++;
                }
            }
        }
        activity.requestPermissions(filtered, requestCode);
    }

    public static void startServiceCompat(Context context, Intent intent) {
        // API 26 and above uses the foreground-service start; older versions use the plain
        // startService.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextApi.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }
}
