package unnamed;

import android.content.Context;

/** Wraps a context to reach its package manager. */
public final class kt1 {
    public final Context a;

    private kt1(Context a) {
        this.a = a;
    }

    public static kt1 a(Context context) {
        return new kt1(context);
    }
}
