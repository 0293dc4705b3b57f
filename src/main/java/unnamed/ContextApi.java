package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * The Context calls that need a given API level.
 */
public final class ContextApi {
    private ContextApi() {
    }

    /**
     * API 33+ wants the receiver's export named; it stays exported, as registrations were before.
     */
    public static Intent registerReceiver33(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        return context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
    }

    public static Intent registerReceiver26(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        return context.registerReceiver(receiver, filter, null, handler, 0);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
