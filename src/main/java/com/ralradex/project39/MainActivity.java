/*
 * Android entry activity that records launch data, runs the location-permission and
 * activity-result handshakes through one-shot callbacks, and tunes the display before calling the
 * background setup helper. onCreate reads the "route" extra into pendingRoute and keeps a hand-off
 * token only from a caller with the same signature. It then locks TVs to landscape or, on other
 * devices, picks the fastest refresh rate. ensureLocationPermissions and
 * onRequestPermissionsResult call each other so permissions are asked one at a time. Each pending
 * callback is set to null after it fires, so it answers at most once.
 */
package com.ralradex.project39;

import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BackgroundSetup;
import unnamed.BaseActivity;
import unnamed.ResultCallback;

public final class MainActivity
extends BaseActivity
{
    /**
     * onActivityResult answers this for request code 3901, with true only on RESULT_OK, and then
     * clears it.
     */
    public ResultCallback pendingActivityResultCallback;
    /**
     * ensureLocationPermissions answers TRUE when nothing is missing and
     * onRequestPermissionsResult answers FALSE on a denial; the field is cleared either way.
     */
    public ResultCallback pendingPermissionCallback;
    /**
     * Set from the launch intent in onCreate, and replaced by onNewIntent only when the new intent
     * carries a route.
     */
    public String pendingRoute;
    public final ExecutorService executor;
    /**
     * Stays null unless onCreate sees a fresh launch from a caller whose signature matches this
     * package.
     */
    public String handoffToken;
    
    public MainActivity() {
        super();
        this.executor = Executors.newSingleThreadExecutor();
    }
    
    /**
     * Asks for at most one permission per call, fine location first and background location
     * second. On a full grant, onRequestPermissionsResult calls back here, so the chain moves one
     * step per dialog. Trace on API 30 with nothing granted: fine location is requested and
     * granted. This runs again and requests background location, which is granted. The third run
     * finds nothing missing, records the grant and delivers TRUE.
     */
    public final void ensureLocationPermissions() {
        String[] missing;
        final String backgroundLocation = "android.permission.ACCESS_BACKGROUND_LOCATION";
        final String fineLocation = "android.permission.ACCESS_FINE_LOCATION";
        // From API 31 the array stays empty, so the grant is recorded and the callback answered
        // without any dialog.
        if (Build.VERSION.SDK_INT >= 31) {
            missing = new String[0];
        }
        else {
            if (this.checkSelfPermission(fineLocation) != PackageManager.PERMISSION_GRANTED) {
                missing = new String[] { fineLocation };
            }
            else if (Build.VERSION.SDK_INT >= 29 && this.checkSelfPermission(backgroundLocation) != PackageManager.PERMISSION_GRANTED) {
                // Reached only on API 29 and 30, and only when fine location is already granted.
                missing = new String[] { backgroundLocation };
            }
            else {
                missing = new String[0];
            }
        }
        if (missing.length == 0) {
            BackgroundSetup.setLocationGranted(this.getApplicationContext(), true);
            final ResultCallback pendingPermissionCallback = this.pendingPermissionCallback;
            if (pendingPermissionCallback != null) {
                pendingPermissionCallback.deliver(Boolean.TRUE);
            }
            this.pendingPermissionCallback = null;
        }
        else {
            // onRequestPermissionsResult matches request code 3904 to continue the chain.
            this.requestPermissions(missing, 3904);
        }
    }
    
    /**
     * A leanback feature also counts as a TV.
     */
    public final boolean isTelevision() {
        final UiModeManager uiModeManager = this.getSystemService(UiModeManager.class);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) || this.getPackageManager().hasSystemFeature("android.software.leanback");
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code answers the pending callback. Any resultCode but RESULT_OK,
        // including a cancel, delivers false.
        if (requestCode == 3901) {
            final ResultCallback pendingActivityResultCallback = this.pendingActivityResultCallback;
            if (pendingActivityResultCallback != null) {
                pendingActivityResultCallback.deliver(resultCode == RESULT_OK);
            }
            this.pendingActivityResultCallback = null;
        }
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        final Intent intent = this.getIntent();
        // A null intent leaves pendingRoute null.
        this.pendingRoute = ((intent != null) ? intent.getStringExtra("route") : null);
        final ComponentName callingActivity = this.getCallingActivity();
        String packageName;
        if (callingActivity != null) {
            packageName = callingActivity.getPackageName();
        }
        else {
            packageName = null;
        }
        // Accept the hand-off token only from a caller signed with the same key.
        if (bundle == null && packageName != null) {
            // A saved bundle means a recreation, so the token is read only on a fresh launch. A
            // SecurityException counts as no match.
            boolean sameSignature;
            try {
                sameSignature = this.getPackageManager().checkSignatures(this.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
            }
            catch (SecurityException ex) {
                sameSignature = false;
            }
            if (sameSignature) {
                this.handoffToken = ((intent != null) ? intent.getStringExtra("flaymi.handoff") : null);
            }
        }
        if (this.isTelevision()) {
            // Landscape is requested before super.onCreate runs.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(bundle);
        // isTelevision is checked again here, so TVs skip the refresh-rate setup entirely.
        if (!this.isTelevision()) {
            final DisplayManager displayManager = this.getSystemService(DisplayManager.class);
            if (displayManager != null) {
                // Candidates share the current mode's physical size, so only the refresh rate can
                // change, never the resolution.
                final Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
                if (display != null) {
                    final Display.Mode mode = display.getMode();
                    final Display.Mode[] supportedModes = display.getSupportedModes();
                    final ArrayList<Display.Mode> collection = new ArrayList<>();
                    for (final Display.Mode mode2 : supportedModes) {
                        if (mode2.getPhysicalWidth() == mode.getPhysicalWidth() && mode2.getPhysicalHeight() == mode.getPhysicalHeight()) {
                            collection.add(mode2);
                        }
                    }
                    // Pick the mode with the highest refresh rate at the current resolution.
                    final Iterator<Display.Mode> iterator = collection.iterator();
                    // A later mode replaces best only when Float.compare returns a negative value,
                    // so ties keep the earlier mode. Example: the current mode is 1080x2400 and
                    // the supported modes are 60, 90 and 120 Hz at that size plus 1440x3200 at 120
                    // Hz. The filter keeps the three 1080x2400 modes, and the loop ends on the 120
                    // Hz one.
                    Display.Mode best = null;
                    if (iterator.hasNext()) {
                        best = iterator.next();
                        float bestRate = best.getRefreshRate();
                        while (iterator.hasNext()) {
                            final Display.Mode next = iterator.next();
                            final float rate = next.getRefreshRate();
                            if (Float.compare(bestRate, rate) < 0) {
                                best = next;
                                bestRate = rate;
                            }
                        }
                    }
                    // best is null only when no supported mode matches the current size; the
                    // window attributes are then left unchanged.
                    if (best != null) {
                        final Window window = this.getWindow();
                        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
                        // Both the mode id and the rate go into the window's layout params, and
                        // setAttributes applies them.
                        attributes.preferredDisplayModeId = best.getModeId();
                        attributes.preferredRefreshRate = best.getRefreshRate();
                        window.setAttributes(attributes);
                    }
                }
            }
        }
        // Runs on every creation, including a recreation with a saved bundle.
        BackgroundSetup.ensure(this.getApplicationContext());
    }
    
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final String stringExtra = intent.getStringExtra("route");
        // A new intent without a route keeps the earlier pendingRoute, and handoffToken is not
        // read here.
        if (stringExtra != null) {
            this.pendingRoute = stringExtra;
        }
    }
    
    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3904) {
            // An empty grantResults array, which a cancelled request yields, takes the FALSE path
            // just like a denial.
            final boolean hasResults = grantResults.length != 0;
            boolean allGranted = true;
            if (hasResults) {
                for (final int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                // Only a full grant continues the chain. ensureLocationPermissions then answers
                // the callback itself, which is why this returns early.
                if (allGranted) {
                    this.ensureLocationPermissions();
                    return;
                }
            }
            final ResultCallback pendingPermissionCallback = this.pendingPermissionCallback;
            if (pendingPermissionCallback != null) {
                pendingPermissionCallback.deliver(Boolean.FALSE);
            }
            this.pendingPermissionCallback = null;
        }
    }
}
