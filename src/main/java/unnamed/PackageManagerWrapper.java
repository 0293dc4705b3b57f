package unnamed;

import android.content.Context;

/** Wraps a context to reach its package manager. */
public final class PackageManagerWrapper {
    public final Context context;

    private PackageManagerWrapper(Context context) {
        this.context = context;
    }

    public static PackageManagerWrapper of(Context context) {
        return new PackageManagerWrapper(context);
    }
}
