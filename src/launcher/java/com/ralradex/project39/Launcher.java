/*
 * Runs the tunnel end to end under Robolectric. The app's providers and activity are set up first,
 * then a START intent carries the JSON config to the service. waitFor polls the service's shared
 * state map between main-looper idles until the wanted phase appears.
 */
package com.ralradex.project39;

import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host. Opens MainActivity, starts the tunnel with the config in
 * stubs/tunnel-config.json, prints each state the service publishes until connected, then stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceVpnInterface.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        // Runs first, so that WorkManager and the startup provider are in place before the
        // activity and service code runs.
        ProviderHost.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The callback receives each state as an untyped value, which is cast to a Map to read its
        // phase.
        TunnelService.statusCallback = value -> {
            Map state = (Map) value;
            System.out.println("state: " + state.get("phase") + " " + state);
        };
        // The path is relative to the working directory, so a missing file throws here, before the
        // service is built.
        String config = new String(Files.readAllBytes(Paths.get("stubs/tunnel-config.json")), "UTF-8");
        // startCommand passes flags 0 and start id 1; the STOP below reuses this controller with
        // start id 2.
        ServiceController<TunnelService> service = Robolectric.buildService(TunnelService.class,
                new Intent("com.ralradex.tunnel.START").putExtra("config", config)).create().startCommand(0, 1);
        waitFor("connected");
        service.withIntent(new Intent("com.ralradex.tunnel.STOP")).startCommand(0, 2);
        waitFor("idle");
        service.destroy();
    }

    private static void waitFor(String phase) throws InterruptedException {
        // Each phase gets 20 seconds, but a phase of error ends the wait at once instead of
        // running on to the deadline.
        long deadline = System.currentTimeMillis() + 20000;
        while (!phase.equals(TunnelService.state.get("phase"))) {
            if (System.currentTimeMillis() > deadline || "error".equals(TunnelService.state.get("phase"))) {
                throw new AssertionError("no " + phase + ": " + TunnelService.state);
            }
            // Runs the tasks queued on the main looper, which the state changes may depend on; the
            // sleep then gives other threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
