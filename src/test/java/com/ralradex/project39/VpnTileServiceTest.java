/*
 * Drives the quick settings tile service under Robolectric. Each test sets TunnelService.state by
 * hand and checks how the tile's state, its subtitle and its click handling follow it. A custom
 * shadow records the PendingIntent the tile hands to the system when it has to open the app
 * instead of starting the tunnel. Each test builds its own service, but the recorded intent and
 * the tunnel state are static, so they carry over from one test to the next.
 */
package com.ralradex.project39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTileService;
import org.robolectric.shadows.ShadowVpnService;

/** The quick settings tile over TunnelService.state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTileServiceTest.QuickSettingsHost.class)
public class VpnTileServiceTest {
    /** The system's quick settings panel, which takes the PendingIntent that a tile opens. */
    @Implements(TileService.class)
    public static class QuickSettingsHost extends ShadowTileService {
        /**
         * Static, so the test can read it from the class after the shadowed call returns; it keeps
         * the last intent from any test.
         */
        static PendingIntent opened;

        @Implementation
        protected void startActivityAndCollapse(PendingIntent pendingIntent) {
            // Stores the intent instead of launching it, so no activity starts and no panel is
            // collapsed.
            opened = pendingIntent;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the whole shared map rather than editing it; a null country is stored as a null
     * value.
     */
    static void state(String phase, String country) {
        Map state = new HashMap();
        state.put("phase", phase);
        state.put("country", country);
        TunnelService.state = state;
    }

    @Test
    public void tileFollowsTheTunnelState() throws Exception {
        PackageManager packages = app.getPackageManager();
        // Reads the service's label from the manifest through the package manager, which is the
        // label the system shows for the tile.
        assertEquals("Flaymi", packages.getServiceInfo(new ComponentName(app, VpnTileService.class), 0).loadLabel(packages).toString());
        VpnTileService tile = Robolectric.setupService(VpnTileService.class);
        // A lowercase country code must come back upper-cased as the subtitle, as the next
        // assertion checks.
        state("connected", "de");
        // The tile reads the state only when listening starts, so each state change here is
        // followed by this call.
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertEquals("DE", tile.getQsTile().getSubtitle());
        state("connecting", null);
        tile.onStartListening();
        // With no country, the connecting phase shows a progress text as the subtitle.
        assertEquals("Connecting…", tile.getQsTile().getSubtitle());
        state("error", "de");
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        // An error phase clears the subtitle even though a country is still set.
        assertNull(tile.getQsTile().getSubtitle());
    }

    @Test
    public void clickStopsWhileOnAndStartsWithSavedConfig() {
        VpnTileService tile = Robolectric.setupService(VpnTileService.class);
        state("connecting", null);
        // Connecting counts as on, so a click must send the stop action rather than a start.
        tile.onClick();
        assertEquals("com.ralradex.tunnel.STOP", shadowOf(app).getNextStartedService().getAction());

        state("idle", null);
        // A saved last config must exist before the tile will start the tunnel; commit writes it
        // synchronously, so the click sees it.
        app.getSharedPreferences("tunnel", 0).edit().putString("lastConfig", "{}").commit();
        // A null prepare result means VPN consent has already been granted.
        ShadowVpnService.setPrepareResult(null);
        tile.onClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.ralradex.tunnel.START", start.getAction());
        assertEquals(TunnelService.class.getName(), start.getComponent().getClassName());
        // The tile shows active right after the click, with no state update from the tunnel and no
        // new onStartListening call.
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void clickWithoutConsentOpensTheApp() {
        VpnTileService tile = Robolectric.setupService(VpnTileService.class);
        state("idle", null);
        app.getSharedPreferences("tunnel", 0).edit().putString("lastConfig", "{}").commit();
        // A non-null consent intent means the user still has to approve the VPN, which the tile
        // cannot do itself.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        tile.onClick();
        // Nothing is started; the intent collected by QuickSettingsHost must instead belong to
        // this app's package.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getPackageName(), QuickSettingsHost.opened.getCreatorPackage());
    }
}
