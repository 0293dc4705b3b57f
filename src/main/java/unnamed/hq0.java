package unnamed;

import android.util.Log;

/** Logs what the codec could not do. */
public final class hq0 {
    private static final String TAG = "NetworkCodecUtils";

    private hq0() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
