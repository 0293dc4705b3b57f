package unnamed;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A native library found in an APK: the open APK (W) and the library's entry (X). */
public final class qy0 {
    public final int kind;
    public final boolean flag;
    public ZipFile W;
    public ZipEntry X;

    public qy0(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
