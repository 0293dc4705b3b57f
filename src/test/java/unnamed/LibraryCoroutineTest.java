/*
 * Robolectric tests that check the coroutine-context helpers and the Android compatibility helpers
 * against fixed expected values. The first test builds one context from two labels and an
 * interceptor. It then reuses that context as the continuation's context, so the timeout message
 * can name the coroutine. The second test drives HandlerHost and PermissionCompat through
 * Robolectric shadows, which grant permissions, deliver broadcasts and record started services.
 * The SDK level is faked only inside a try block that puts it back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryCoroutineTest {
    /**
     * Gives a fixed toString, so the printed form of a context holding it can be compared as text.
     */
    private static final class Interceptor implements ContextInterceptor {
        @Override
        public String toString() {
            return "Interceptor";
        }
    }

    @Test
    public void foldsContextsAndTimesOut() {
        Interceptor interceptor = new Interceptor();
        ContextMap context = new CoroutineLabel("a").plus(interceptor).plus(new CoroutineLabel("io"));
        // The new label replaces the old one and the interceptor stays last.
        assertEquals("[CoroutineName(io), Interceptor]", context.toString());
        // resolve is expected to find the interceptor element in the context and return that same
        // instance.
        assertSame(interceptor, ContextUtils.resolve(context));
        // The operation built with 6 turns the accumulator 2 into 3, and the one built with 8
        // throws IllegalStateException for the string "acc".
        assertEquals(3, new FoldOperation(6).apply(2, null));
        assertThrows(IllegalStateException.class, () -> new FoldOperation(8).apply("acc", null));
        // Applied to a PendingUpdate, the operation built with 5 is expected to cancel the
        // update's ack future, so get() throws CancellationException instead of blocking.
        PendingUpdate update = new PendingUpdate(new CompletableFuture<>());
        new FoldOperation(5).apply(update, null);
        assertThrows(CancellationException.class, update.ack::get);

        // A one-element array lets the anonymous continuation hand the error back, since an inner
        // class may only capture effectively final locals.
        Throwable[] resumed = new Throwable[1];
        // The continuation gets the context built above, whose only label is "io", so the message
        // names "io" and not "a". run() is called directly, and the error it delivers is a
        // TimeoutCancellation whose coroutine field is the watcher itself.
        TimeoutWatcher watcher = new TimeoutWatcher(500, new ContinuationRef(context) {
            @Override
            public void resumeWithException(Throwable error) {
                resumed[0] = error;
            }
        });
        assertEquals("TimeoutWatcher(timeMillis=500)", watcher.describe());
        watcher.run();
        assertEquals("Coroutine \"io\" timed out waiting for 500 ms", resumed[0].getMessage());
        assertSame(watcher, ((TimeoutCancellation) resumed[0]).coroutine);
    }

    @Test
    public void handlerIsAsyncAndPermissionCallsWork() {
        // Handler marks a message asynchronous on enqueue only when the handler was built as
        // async, so this checks how createHandler builds it.
        Handler handler = HandlerHost.createHandler(Looper.getMainLooper());
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());

        Application app = RuntimeEnvironment.getApplication();
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED; the shadow denies until
        // grantPermissions is called.
        assertEquals(-1, PermissionCompat.checkSelfPermission(app, "android.permission.CAMERA"));
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        assertEquals(0, PermissionCompat.checkSelfPermission(app, "android.permission.CAMERA"));

        Intent[] received = new Intent[1];
        PermissionCompat.registerReceiverCompat(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent;
            }
        }, new IntentFilter("unnamed.PING"), null);
        app.sendBroadcast(new Intent("unnamed.PING"));
        // The broadcast reaches the receiver through the main looper, so the looper is idled
        // before received[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unnamed.PING", received[0].getAction());

        Intent start = new Intent().setComponent(new ComponentName(app, "unnamed.AnyService"));
        PermissionCompat.startServiceCompat(app, start);
        assertSame(start, shadowOf(app).getNextStartedService());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // One empty name makes the whole request fail, and the shadow then shows that no
        // permission was requested.
        assertThrows(IllegalArgumentException.class, () -> PermissionCompat.requestPermissionsSkippingNotifications(activity, new String[]{"", "a"}, 1));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // SDK_INT is saved here and written back in finally, so the faked API 32 cannot leak into
        // later tests even when an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            // Below API 33 the notification permission is answered by whether notifications are on
            // and is not requested.
            shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
            assertEquals(-1, PermissionCompat.checkSelfPermission(app, "android.permission.POST_NOTIFICATIONS"));
            PermissionCompat.requestPermissionsSkippingNotifications(activity, new String[]{"android.permission.CAMERA", "android.permission.POST_NOTIFICATIONS"}, 7);
            assertArrayEquals(new String[]{"android.permission.CAMERA"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
