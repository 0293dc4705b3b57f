package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/** Binds a service with its callbacks run on an executor (API 29+), with the same flags as the plain bind. */
public final class BindCompat {
    private BindCompat() {
    }

    public static boolean bindService(Context context, Intent intent, Executor executor, ServiceConnection connection) {
        return context.bindService(intent, 4225, executor, connection);
    }
}
