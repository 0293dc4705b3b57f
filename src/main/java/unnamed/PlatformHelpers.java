package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PlatformHelpers {
    private PlatformHelpers() {
    }

    /**
     * API 28+: a Handler whose messages are asynchronous.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
