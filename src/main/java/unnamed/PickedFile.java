package unnamed;

import java.util.HashMap;

/** A picked file that is kept as lost data while the picker's activity is gone. */
public final class PickedFile {
    public final String path;
    public final String name;
    public final String identifier;
    public final long size;

    public PickedFile(String path, String name, String identifier, long size) {
        this.path = path;
        this.name = name;
        this.identifier = identifier;
        this.size = size;
    }

    /** The file as the map the picker hands back. */
    public HashMap toMap() {
        HashMap map = new HashMap();
        map.put("path", path);
        map.put("name", name);
        map.put("identifier", identifier);
        map.put("size", size);
        return map;
    }
}
