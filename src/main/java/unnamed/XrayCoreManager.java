package unnamed;

import android.content.Context;
import android.util.Log;

import libv2ray.CoreCallbackHandler;
import libv2ray.CoreController;

/** Holds the one running proxy core; INSTANCE is its lock. */
public final class XrayCoreManager {
    public static final XrayCoreManager INSTANCE = new XrayCoreManager();
    public static final Object lock = INSTANCE;
    public static CoreController controller;
    public static CoreCallbackHandler callbackHandler;

    private XrayCoreManager() {
    }

    /** Sets up the handler that the core reports its status to, once. */
    public synchronized void initialize(Context context) {
        if (callbackHandler == null) {
            final String tag = context.getPackageName();
            callbackHandler = status -> Log.i(tag, "core: " + status);
        }
    }
}
