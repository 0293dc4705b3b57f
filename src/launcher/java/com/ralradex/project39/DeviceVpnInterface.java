package com.ralradex.project39;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's part that Robolectric leaves out: VpnService.Builder.establish answers the VPN
 * interface, here a file descriptor, as a device would. The established builder is kept so a
 * caller can read the configuration the service gave it.
 */
@Implements(VpnService.Builder.class)
public class DeviceVpnInterface {
    public static volatile VpnService.Builder established;
    public static volatile boolean refuse;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        if (refuse) {
            return null;
        }
        established = builder;
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
