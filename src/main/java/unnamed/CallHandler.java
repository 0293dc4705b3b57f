/*
 * Builds one flat map of facts, with a nested version map, on each getDeviceInfo call and hands it
 * to result.success. The three system services come in through the constructor and are
 * dereferenced on every such call.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the device-info channel: getDeviceInfo gives the device's facts from Build, the package
 * manager, the activity manager, the content resolver and the data directory's StatFs; any other
 * method is not implemented.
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

    /**
     * The literal is compared against method, so a null method name answers notImplemented instead
     * of throwing.
     */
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
        // Arrays.asList gives fixed-size lists backed by the Build arrays, not copies.
        info.put("supportedAbis", Arrays.asList(Build.SUPPORTED_ABIS));
        info.put("supported32BitAbis", Arrays.asList(Build.SUPPORTED_32_BIT_ABIS));
        info.put("supported64BitAbis", Arrays.asList(Build.SUPPORTED_64_BIT_ABIS));
        info.put("bootloader", Build.BOOTLOADER);
        info.put("display", Build.DISPLAY);
        info.put("host", Build.HOST);
        info.put("tags", Build.TAGS);
        info.put("type", Build.TYPE);
        // Build's fields as an emulator names them.
        boolean emulator = (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
        // This is false as soon as any one test above matches; for example, hardware containing
        // ranchu alone marks the device as not physical.
        info.put("isPhysicalDevice", !emulator);
        String serial;
        try {
            // Build.getSerial is there from API 26; without the privileged permission it throws.
            serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            // A refused serial reads as Build.UNKNOWN, so the serialNumber key is always present.
            serial = Build.UNKNOWN;
        }
        info.put("serialNumber", serial);
        // The device name setting may be unset; null becomes an empty string, so the value put is
        // never null.
        String name = Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME);
        info.put("name", name != null ? name : "");
        List<String> features = new ArrayList<>();
        // The package manager answers null when it lists no features.
        FeatureInfo[] available = packageManager.getSystemAvailableFeatures();
        // If the package manager returns no array, systemFeatures is still put, as an empty list.
        if (available != null) {
            for (FeatureInfo feature : available) {
                // Entries without a name are skipped, so the list holds only non-null names.
                if (feature.name != null) {
                    features.add(feature.name);
                }
            }
        }
        info.put("systemFeatures", features);
        info.put("isLowRamDevice", activityManager.isLowRamDevice());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memory);
        // Integer division by 1048576 comes before the cast, turning bytes into MiB: 3,221,225,472
        // bytes gives 3072.
        info.put("physicalRamSize", (int) (memory.totalMem / 1048576L));
        info.put("availableRamSize", (int) (memory.availMem / 1048576L));
        StatFs disk = new StatFs(Environment.getDataDirectory().getPath());
        // Disk sizes stay in bytes as longs, unlike the RAM sizes above.
        info.put("freeDiskSize", disk.getFreeBytes());
        info.put("totalDiskSize", disk.getTotalBytes());
        // Version facts are nested under the key version rather than mixed into the top-level map.
        Map<String, Object> version = new HashMap<>();
        version.put("sdkInt", Build.VERSION.SDK_INT);
        version.put("release", Build.VERSION.RELEASE);
        version.put("codename", Build.VERSION.CODENAME);
        version.put("incremental", Build.VERSION.INCREMENTAL);
        version.put("securityPatch", Build.VERSION.SECURITY_PATCH);
        version.put("baseOS", Build.VERSION.BASE_OS);
        version.put("previewSdkInt", Build.VERSION.PREVIEW_SDK_INT);
        info.put("version", version);
        // This is reached only if every step above succeeded; an exception from StatFs or a
        // service call leaves onMethodCall without answering result.
        result.success(info);
    }
}
