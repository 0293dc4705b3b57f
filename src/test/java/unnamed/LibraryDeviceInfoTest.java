package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.List;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryDeviceInfoTest {
    private static final String CHANNEL = "dev.fluttercommunity.plus/device_info";

    @Test
    public void answersDeviceFactsThroughTheHostUntilDetached() {
        Context context = RuntimeEnvironment.getApplication();
        MessageBus messenger = new MessageBus();
        PluginBinding binding = new PluginBinding(context, messenger);
        DeviceInfoPlugin plugin = new DeviceInfoPlugin();
        assertThrows(UninitializedPropertyAccessException.class, () -> plugin.onDetachedFromEngine(binding));

        plugin.onAttachedToEngine(binding);
        Map<?, ?> bare = (Map<?, ?>) messenger.send(CHANNEL, "getDeviceInfo", null).value;
        assertEquals(List.of(), bare.get("systemFeatures"));

        FeatureInfo wifi = new FeatureInfo();
        wifi.name = "android.hardware.wifi";
        shadowOf(context.getPackageManager()).addSystemAvailableFeature(wifi);
        shadowOf(context.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
        Settings.Global.putString(context.getContentResolver(), Settings.Global.DEVICE_NAME, "Bench phone");

        Map<?, ?> info = (Map<?, ?>) messenger.send(CHANNEL, "getDeviceInfo", null).value;
        assertEquals(Build.MODEL, info.get("model"));
        assertEquals(Build.MANUFACTURER, info.get("manufacturer"));
        assertEquals(35, ((Map<?, ?>) info.get("version")).get("sdkInt"));
        assertTrue(((List<?>) info.get("systemFeatures")).contains("android.hardware.wifi"));
        assertEquals(true, info.get("isLowRamDevice"));
        assertEquals("Bench phone", info.get("name"));
        assertTrue(messenger.send(CHANNEL, "getAndroidId", null).missing);

        plugin.onDetachedFromEngine(binding);
        assertNull(messenger.send(CHANNEL, "getDeviceInfo", null));
    }
}
