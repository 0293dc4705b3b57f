package com.ralradex.project39;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.net.InetAddress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's part that Robolectric leaves out: VpnService.Builder.establish answers the VPN
 * interface, here a file descriptor, as a device would. The established builder is kept so a
 * caller can read the configuration the service gave it. The builder's calls that take an address
 * as text parse it with the device's libcore call, which the JVM lacks: they parse it here and go
 * on to the builder's own calls that take the address.
 */
@Implements(VpnService.Builder.class)
public class DeviceVpnInterface {
    public static volatile VpnService.Builder established;
    public static volatile boolean refuse;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws Exception {
        return builder.addAddress(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) throws Exception {
        return builder.addRoute(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws Exception {
        return builder.addDnsServer(InetAddress.getByName(address));
    }

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }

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
