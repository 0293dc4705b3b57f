/*
 * Robolectric test that drives the device-info plugin only through the message bus, as the host
 * would. Attaching the plugin makes CHANNEL answer and detaching makes it stop. Detaching first
 * throws, because state set on attach is missing. The test first reads the answer under
 * Robolectric's defaults. It then sets features, memory, storage, the device name and Build fields
 * through shadows and checks each value in the returned map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.List;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class LibraryDeviceInfoTest {
    /**
     * Channel name that the plugin answers on; every send in the test targets it.
     */
    private static final String CHANNEL = "dev.fluttercommunity.plus/device_info";

    @Test
    public void answersDeviceFactsThroughTheHostUntilDetached() {
        Context context = RuntimeEnvironment.getApplication();
        MessageBus messenger = new MessageBus();
        PluginBinding binding = new PluginBinding(context, messenger);
        DeviceInfoPlugin plugin = new DeviceInfoPlugin();
        // Detaching before any attach throws Kotlin's UninitializedPropertyAccessException, so
        // onAttachedToEngine must run first.
        assertThrows(UninitializedPropertyAccessException.class, () -> plugin.onDetachedFromEngine(binding));

        plugin.onAttachedToEngine(binding);
        // With nothing set in the shadows, the map holds an empty feature list, an empty name and
        // isPhysicalDevice true.
        Map<?, ?> bare = (Map<?, ?>) messenger.send(CHANNEL, "getDeviceInfo", null).value;
        assertEquals(List.of(), bare.get("systemFeatures"));
        assertEquals("", bare.get("name"));
        assertEquals(true, bare.get("isPhysicalDevice"));

        FeatureInfo wifi = new FeatureInfo();
        wifi.name = "android.hardware.wifi";
        shadowOf(context.getPackageManager()).addSystemAvailableFeature(wifi);
        shadowOf(context.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
        Settings.Global.putString(context.getContentResolver(), Settings.Global.DEVICE_NAME, "Bench phone");
        // With this fingerprint, serial, tags and type set, the plugin is expected to report
        // isPhysicalDevice false.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15/AE3A.240806.005/1:userdebug/dev-keys");
        ShadowBuild.setSerial("EMULATOR35X1");
        ShadowBuild.setTags("dev-keys");
        ShadowBuild.setType("userdebug");
        ShadowBuild.setSupported32BitAbis(new String[0]);
        ShadowBuild.setSupported64BitAbis(new String[] {"arm64-v8a"});
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096L << 20 is 4,294,967,296 bytes, and the expected physicalRamSize of 4096 is that
        // count shifted right by 20; 1536 follows the same way for availMem.
        memory.totalMem = 4096L << 20;
        memory.availMem = 1536L << 20;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // registerStats takes the total, free and available block counts. freeDiskSize is expected
        // from the 300 free blocks, not the 250 available ones, and totalDiskSize from the 1000
        // total, each times BLOCK_SIZE.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);

        Map<?, ?> info = (Map<?, ?>) messenger.send(CHANNEL, "getDeviceInfo", null).value;
        assertEquals(Build.MODEL, info.get("model"));
        assertEquals(Build.MANUFACTURER, info.get("manufacturer"));
        assertEquals(35, ((Map<?, ?>) info.get("version")).get("sdkInt"));
        assertTrue(((List<?>) info.get("systemFeatures")).contains("android.hardware.wifi"));
        assertEquals(true, info.get("isLowRamDevice"));
        assertEquals("Bench phone", info.get("name"));
        assertEquals(Build.FINGERPRINT, info.get("fingerprint"));
        assertFalse((Boolean) info.get("isPhysicalDevice"));
        assertEquals("EMULATOR35X1", info.get("serialNumber"));
        assertEquals("dev-keys", info.get("tags"));
        assertEquals("userdebug", info.get("type"));
        assertEquals(List.of(), info.get("supported32BitAbis"));
        assertEquals(List.of("arm64-v8a"), info.get("supported64BitAbis"));
        assertEquals(Build.BOOTLOADER, info.get("bootloader"));
        assertEquals(Build.DISPLAY, info.get("display"));
        assertEquals(Build.HOST, info.get("host"));
        assertEquals(4096, info.get("physicalRamSize"));
        assertEquals(1536, info.get("availableRamSize"));
        assertEquals(300L * ShadowStatFs.BLOCK_SIZE, info.get("freeDiskSize"));
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, info.get("totalDiskSize"));
        Map<?, ?> version = (Map<?, ?>) info.get("version");
        assertEquals(Build.VERSION.BASE_OS, version.get("baseOS"));
        assertEquals(Build.VERSION.PREVIEW_SDK_INT, version.get("previewSdkInt"));
        // getAndroidId is expected to come back marked missing rather than with a value.
        assertTrue(messenger.send(CHANNEL, "getAndroidId", null).missing);

        plugin.onDetachedFromEngine(binding);
        // After detach no handler is left on the channel, so send returns null.
        assertNull(messenger.send(CHANNEL, "getDeviceInfo", null));
    }
}
