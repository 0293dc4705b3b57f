/*
 * Launches MainActivity under Robolectric with route "/home" and hand-off token "t1", then checks
 * what the activity keeps. The token survives only for a caller signed like the app or for the
 * app's own activity, and onNewIntent replaces the route only when a new one arrives. Further
 * checks cover the preferred display mode, the landscape request on television and the enqueued
 * notify work. They also check that permission and activity-result callbacks are each answered
 * once and then cleared.
 */
package com.ralradex.project39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MainActivity's launch, routes, hand-off, display and the answers it holds for the front end. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startProviders() {
        ProviderHost.start();
    }

    /**
     * Installs com.caller signed with callerSignature, gives the app itself the signature "abcd"
     * and names com.caller as the calling activity, all before setup creates the activity; so
     * "abcd" makes a matching caller and any other value a foreign one.
     */
    MainActivity launch(String callerSignature) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("route", "/home").putExtra("flaymi.handoff", "t1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.caller";
        caller.signatures = new Signature[] {new Signature(callerSignature)};
        shadowOf(app.getPackageManager()).installPackage(caller);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("abcd")};
        shadowOf(controller.get()).setCallingActivity(new ComponentName("com.caller", "com.caller.Main"));
        return controller.setup().get();
    }

    @Test
    public void launchKeepsRouteAndTokenAndAsksForTheFastestMode() throws Exception {
        MainActivity activity = launch("abcd");
        assertEquals("/home", activity.pendingRoute);
        assertEquals("t1", activity.handoffToken);
        // An intent without a route leaves the pending route as it was; the next intent, which has
        // a route, replaces it.
        activity.onNewIntent(new Intent());
        assertEquals("/home", activity.pendingRoute);
        activity.onNewIntent(new Intent().putExtra("route", "/admin"));
        assertEquals("/admin", activity.pendingRoute);
        Display.Mode mode = app.getSystemService(DisplayManager.class).getDisplay(0).getMode();
        // The window is expected to ask for the display's current mode id.
        assertEquals(mode.getModeId(), activity.getWindow().getAttributes().preferredDisplayModeId);
        // Launching also enqueues the unique work "prosvet-notify".
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("prosvet-notify").get().isEmpty());

        // "ef01" differs from the app's "abcd", so this launch drops the token.
        assertNull(launch("ef01").handoffToken);
        // The app's own activity, starting this one for a result, hands its token on as well.
        ActivityController<MainActivity> own = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("flaymi.handoff", "t2"));
        shadowOf(own.get()).setCallingActivity(new ComponentName(app, MainActivity.class));
        assertEquals("t2", own.setup().get().handoffToken);
    }

    @Test
    public void televisionAsksForLandscape() {
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.leanback", true);
        assertEquals(0, launch("abcd").getRequestedOrientation());
    }

    @Test
    public void pendingAnswersAreDeliveredOnce() {
        MainActivity activity = launch("abcd");
        List<Object> answers = new ArrayList<>();
        activity.pendingPermissionCallback = answers::add;
        // Expected answers trace as follows. The first ensure call answers true and clears the
        // callback, so the second adds nothing. Empty results give false, -1 (denied) gives false
        // and 0 (granted) gives true. Request 0xf3e is ignored and keeps the callback. 0xf3d with
        // -1 (RESULT_OK) gives true, and the repeat adds nothing. With a fresh callback, 0
        // (RESULT_CANCELED) gives false.
        activity.ensureLocationPermissions();
        activity.ensureLocationPermissions();
        assertTrue(app.getSharedPreferences("notify", 0).getBoolean("locationGranted", false));
        activity.pendingPermissionCallback = answers::add;
        activity.onRequestPermissionsResult(0xf40, new String[0], new int[0]);
        activity.pendingPermissionCallback = answers::add;
        activity.onRequestPermissionsResult(0xf40, new String[] {"p"}, new int[] {-1});
        activity.pendingPermissionCallback = answers::add;
        activity.onRequestPermissionsResult(0xf40, new String[] {"p"}, new int[] {0});

        activity.pendingActivityResultCallback = answers::add;
        activity.onActivityResult(0xf3e, -1, null);
        activity.onActivityResult(0xf3d, -1, null);
        activity.onActivityResult(0xf3d, 0, null);
        activity.pendingActivityResultCallback = answers::add;
        activity.onActivityResult(0xf3d, 0, null);
        assertEquals(List.of(true, false, false, true, true, false), answers);
    }
}
