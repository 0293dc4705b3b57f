/*
 * Holds a four-thread executor, a lock object and a volatile handler slot, and builds Handlers for
 * a given looper that use the async form when it can be reached.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerHost extends TaskExecutorBase {
    public volatile Handler handler;
    public final Object lock = new Object();

    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory(1));

    /**
     * On API 28 and later the public factory is used. Earlier, the three-argument constructor is
     * called with true, and any reflection failure falls back to an ordinary Handler on the same
     * looper.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return PlatformHelpers.createAsyncHandler(looper);
        }
        // The async constructor is hidden before API 28, so reach it reflectively
        try {
            Constructor<Handler> declaredConstructor = Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE});
            return (Handler) declaredConstructor.newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException unused2) {
            return new Handler(looper);
        }
    }
}
