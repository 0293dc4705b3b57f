/*
 * Stand-in for the Flutter engine's plugin binding (FlutterPluginBinding), which these machines do
 * not have: what the host hands a plugin on attach, its application context and messenger.
 */
package unnamed;

import android.content.Context;

public final class PluginBinding {
    public final Context applicationContext;
    public final MessageBus binaryMessenger;

    public PluginBinding(Context applicationContext, MessageBus binaryMessenger) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
    }
}
