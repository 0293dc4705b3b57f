package unnamed;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A native library found in an APK: the open APK and the library's entry. */
public final class ApkLibrary {
    public final int kind;
    public final boolean flag;
    public ZipFile zipFile;
    public ZipEntry entry;

    public ApkLibrary(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
