/*
 * Quick Settings tile that reflects the tunnel phase read from TunnelService.state and toggles the
 * tunnel on click. A click while connected or connecting sends STOP. Otherwise it sends START when
 * a saved config exists and VPN consent is already held; if not, it opens the app.
 */
package com.ralradex.project39;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.flaymi.app.R;

import java.util.Locale;

import unnamed.PermissionCompat;
import unnamed.Equality;

public final class VpnTileService extends TileService
{
    @Override
    public final void onClick() {
        super.onClick();
        final Object value = TunnelService.state.get("phase");
        if (!Equality.areEqual(value, "connected") && !Equality.areEqual(value, "connecting")) {
            // VpnService.prepare returns null only when consent was already given, so the service
            // can start without a dialog. The tile is set active at once, before the phase
            // changes.
            if (this.getSharedPreferences("tunnel", 0).contains("lastConfig") && VpnService.prepare(this) == null) {
                PermissionCompat.startServiceCompat(this, new Intent(this, TunnelService.class).setAction("com.ralradex.tunnel.START"));
                final Tile qsTile = this.getQsTile();
                if (qsTile != null) {
                    qsTile.setState(Tile.STATE_ACTIVE);
                    qsTile.updateTile();
                }
            }
            else {
                // With no saved config or no consent, the launcher intent is used. API 29 to 33
                // only shows a subtitle prompt, and below API 29 nothing visible happens.
                final Intent launchIntentForPackage = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                if (launchIntentForPackage != null) {
                    final int sdkInt = Build.VERSION.SDK_INT;
                    // API 34+ takes the PendingIntent form of startActivityAndCollapse.
                    if (sdkInt >= 34) {
                        this.startActivityAndCollapse(PendingIntent.getActivity(this, 0, launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE));
                        return;
                    }
                    if (sdkInt >= 29) {
                        final Tile qsTile2 = this.getQsTile();
                        if (qsTile2 != null) {
                            qsTile2.setSubtitle(this.getString(R.string.tile_open_app));
                            qsTile2.updateTile();
                        }
                    }
                }
            }
            return;
        }
        // Reached for "connected" and "connecting", so a click during connection also stops it.
        this.startService(new Intent(this, TunnelService.class).setAction("com.ralradex.tunnel.STOP"));
    }
    
    @Override
    public final void onStartListening() {
        super.onStartListening();
        final Tile qsTile = this.getQsTile();
        if (qsTile == null) {
            return;
        }
        // Active for "connected" and "connecting"; inactive for any other phase or a missing key.
        final Object value = TunnelService.state.get("phase");
        int tileState;
        if (!Equality.areEqual(value, "connected") && !Equality.areEqual(value, "connecting")) {
            tileState = Tile.STATE_INACTIVE;
        }
        else {
            tileState = Tile.STATE_ACTIVE;
        }
        qsTile.setState(tileState);
        // Subtitles need API 29. When connected, the country is uppercased with Locale.ROOT, so
        // "de" becomes "DE" whatever the device locale. A missing country clears the subtitle.
        if (Build.VERSION.SDK_INT >= 29) {
            String subtitle;
            if (Equality.areEqual(value, "connected")) {
                final Object country = TunnelService.state.get("country");
                String string;
                if (country != null) {
                    string = country.toString();
                }
                else {
                    string = null;
                }
                if (string != null) {
                    subtitle = string.toUpperCase(Locale.ROOT);
                }
                else {
                    subtitle = null;
                }
            }
            else if (Equality.areEqual(value, "connecting")) {
                subtitle = this.getString(R.string.tile_connecting);
            }
            else {
                // Any other phase clears the subtitle, removing a stale country or "connecting"
                // text.
                subtitle = null;
            }
            qsTile.setSubtitle(subtitle);
        }
        qsTile.updateTile();
    }
}
