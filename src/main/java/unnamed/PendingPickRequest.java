package unnamed;

import java.util.HashMap;

/** A pick request that was pending when the picker's activity went away. */
public final class PendingPickRequest {
    public final String type;
    public final int compressionQuality;
    public final HashMap options;

    public PendingPickRequest(String type, int compressionQuality, HashMap options) {
        this.type = type;
        this.compressionQuality = compressionQuality;
        this.options = options;
    }
}
