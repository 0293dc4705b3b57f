package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the device-info channel: getDeviceInfo gives the device's facts from Build, the package
 * manager, the activity manager and the content resolver; any other method is not implemented.
 */
public final class CallHandler {
    public final PackageManager packageManager;
    public final ActivityManager activityManager;
    public final ContentResolver contentResolver;

    /**
     * The kind the plugin makes it as; the device-info handler is the one kind there is.
     */
    public final int kind;

    public CallHandler(PackageManager packageManager, ActivityManager activityManager, ContentResolver contentResolver, int kind) {
        this.packageManager = packageManager;
        this.activityManager = activityManager;
        this.contentResolver = contentResolver;
        this.kind = kind;
    }

    public void onMethodCall(String method, Object arguments, MethodResult result) {
        if (!"getDeviceInfo".equals(method)) {
            result.notImplemented();
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("board", Build.BOARD);
        info.put("brand", Build.BRAND);
        info.put("device", Build.DEVICE);
        info.put("fingerprint", Build.FINGERPRINT);
        info.put("hardware", Build.HARDWARE);
        info.put("id", Build.ID);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("product", Build.PRODUCT);
        info.put("supportedAbis", Arrays.asList(Build.SUPPORTED_ABIS));
        info.put("name", Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME));
        List<String> features = new ArrayList<>();
        // The package manager answers null when it lists no features.
        FeatureInfo[] available = packageManager.getSystemAvailableFeatures();
        if (available != null) {
            for (FeatureInfo feature : available) {
                if (feature.name != null) {
                    features.add(feature.name);
                }
            }
        }
        info.put("systemFeatures", features);
        info.put("isLowRamDevice", activityManager.isLowRamDevice());
        Map<String, Object> version = new HashMap<>();
        version.put("sdkInt", Build.VERSION.SDK_INT);
        version.put("release", Build.VERSION.RELEASE);
        version.put("codename", Build.VERSION.CODENAME);
        version.put("incremental", Build.VERSION.INCREMENTAL);
        version.put("securityPatch", Build.VERSION.SECURITY_PATCH);
        info.put("version", version);
        result.success(info);
    }
}
