/*
 * Registers a method-channel handler for device-info calls on the Flutter engine's messenger and
 * removes it again on detach. On attach it builds the channel, takes the package manager, activity
 * manager and content resolver from the application context, and hands them to a CallHandler;
 * detach clears that handler. Attach must run before detach, because methodChannel is set only in
 * onAttachedToEngine and a null field ends in throwUninitialized.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Objects;

public final class DeviceInfoPlugin implements EnginePlugin {
    public ChannelWrapper methodChannel;

    public final void onAttachedToEngine(PluginBinding flutterPluginBinding) {
        // Each bare getClass() call acts as a null check: a null binding, messenger or context
        // throws NullPointerException here, before any channel is built.
        flutterPluginBinding.getClass();
        MessageBus binaryMessenger = flutterPluginBinding.binaryMessenger;
        binaryMessenger.getClass();
        Context applicationContext = flutterPluginBinding.applicationContext;
        applicationContext.getClass();
        this.methodChannel = new ChannelWrapper(binaryMessenger, "dev.fluttercommunity.plus/device_info", 1);
        PackageManager packageManager = applicationContext.getPackageManager();
        packageManager.getClass();
        Object systemService = applicationContext.getSystemService("activity");
        systemService.getClass();
        ActivityManager activityManager = (ActivityManager) systemService;
        ContentResolver resolver = applicationContext.getContentResolver();
        CallHandler handler = new CallHandler(packageManager, activityManager, Objects.requireNonNull(resolver), 15);
        ChannelWrapper channel = this.methodChannel;
        if (channel != null) {
            channel.setHandler(handler);
        } else {
            Failures.throwUninitialized("methodChannel");
            throw null;
        }
    }

    public final void onDetachedFromEngine(PluginBinding binding) {
        binding.getClass();
        ChannelWrapper channel = this.methodChannel;
        if (channel != null) {
            channel.setHandler(null);
        } else {
            Failures.throwUninitialized("methodChannel");
            throw null;
        }
    }
}
