/*
 * Forwards each outcome unchanged to the wrapped callback, then shuts the thread pool down, so a
 * pool made for one load ends with it.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes a load's outcome on to callback, then shuts down the executor the load ran on. */
public final class LoadCallbackBridge implements LoadCallback {
    private final LoadCallback callback;
    private final ThreadPoolExecutor executor;

    public LoadCallbackBridge(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Typeface typeface) {
        // The finally shuts the pool down even when the callback throws; that throw still reaches
        // the caller.
        try {
            this.callback.onLoaded(typeface);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        // As in onLoaded, shutdown happens whether or not onFailed throws.
        try {
            this.callback.onFailed(error);
        } finally {
            this.executor.shutdown();
        }
    }
}
