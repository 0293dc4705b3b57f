/*
 * Both methods log under one fixed tag, so all codec messages can be filtered together.
 */
package unnamed;

import android.util.Log;

/** Logs what the codec could not do. */
public final class CodecLog {
    private static final String TAG = "NetworkCodecUtils";

    private CodecLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
