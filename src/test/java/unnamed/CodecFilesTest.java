/*
 * Checks two helpers: a store for a file picker request that outlives its process, and a search
 * for a native library inside an app's base and split APKs. The first test walks the lost-data
 * cycle: it saves a pending request, replaces it with picked files and then reads those files
 * exactly once. The second test builds tiny zip files as fake APKs and points a wrapped context's
 * application info at them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodecFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lostDataIsReadOnceAndDropsThePendingRequest() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("flutter_file_picker_lost_data", 0).edit()
                .putString("pending_request", "{\"type\":\"image\",\"compressionQuality\":80,\"androidSafOptions\":{\"multiple\":true}}").commit();
        // The stored JSON is parsed into fields, and the nested options object becomes a map.
        PendingPickRequest pending = NetworkCodecUtils.retrievePendingRequest(context);
        assertEquals("image", pending.type);
        assertEquals(80, pending.compressionQuality);
        assertEquals(true, pending.options.get("multiple"));

        ArrayList files = new ArrayList();
        files.add(new PickedFile("/tmp/a.jpg", "a.jpg", "content://a", 12L));
        // Saving the picked files must remove the pending request, as the next line checks.
        NetworkCodecUtils.saveLostFiles(context, files);
        assertNull(NetworkCodecUtils.retrievePendingRequest(context));
        HashMap lost = NetworkCodecUtils.retrieveLostData(context);
        HashMap file = (HashMap) ((List) lost.get("files")).get(0);
        assertEquals("a.jpg", file.get("name"));
        // The size is cast to Number, so the check holds whether the map gives back an Integer or
        // a Long.
        assertEquals(12, ((Number) file.get("size")).intValue());
        // A second read returns null, so lost data is handed out only once.
        assertNull(NetworkCodecUtils.retrieveLostData(context));
    }

    /**
     * Writes a zip with one single-byte entry for each given name and returns its path; only the
     * entry names matter to the lookups.
     */
    private String apk(String name, String... entries) throws Exception {
        File file = folder.newFile(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(1);
                zip.closeEntry();
            }
        }
        return file.getPath();
    }

    @Test
    public void nativeLibraryIsFoundInTheSplitApk() throws Exception {
        ApplicationInfo info = new ApplicationInfo();
        info.sourceDir = apk("base.apk", "classes.dex");
        // The library exists only in the split, so the search has to pass over the base APK before
        // it finds it.
        info.splitSourceDirs = new String[]{apk("split.apk", "lib/arm64-v8a/libcore.so")};
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
        List<String> looked = new ArrayList<>();
        // The logger gets a format string with its arguments and keeps the formatted line, so the
        // test can check the search order.
        LibraryLookupLogger logger = (format, args) -> looked.add(String.format(format, args));

        // ABIs are tried in the given order: x86 misses everywhere, and arm64-v8a hits in the
        // split.
        ApkLibrary found = NetworkCodecUtils.findNativeLib(context, new String[]{"x86", "arm64-v8a"}, "libcore.so", logger);
        assertEquals(info.splitSourceDirs[0], found.zipFile.getName());
        assertEquals("lib/arm64-v8a/libcore.so", found.entry.getName());
        // The first logged line shows the first ABI being tried against the base APK.
        assertEquals("Looking for lib/x86/libcore.so in APK " + info.sourceDir + "...", looked.get(0));
        // The returned zip is left open, so the test closes it.
        found.zipFile.close();
        // Lists the ABI directories that hold the library across all the APKs.
        assertArrayEquals(new String[]{"arm64-v8a"}, NetworkCodecUtils.listLibNames(context, "libcore.so"));
        // With no matching ABI the lookup returns null.
        assertNull(NetworkCodecUtils.findNativeLib(context, new String[]{"x86"}, "libcore.so", logger));
    }
}
