package unnamed;

import com.ralradex.project39.TunnelService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sends tunnel states and events to TunnelService.state and its status callback. */
public final class StatusReporter {
    private StatusReporter() {
    }

    /**
     * Sets the state to the phase with its error, country and extra entries. Each set bit of mask
     * (1 error, 2 country, 3 extra) takes that argument's default, null.
     */
    public static void publish(String phase, String error, String country, Map extra, int mask) {
        if ((mask & 2) != 0) {
            error = null;
        }
        if ((mask & 4) != 0) {
            country = null;
        }
        if ((mask & 8) != 0) {
            extra = null;
        }
        LinkedHashMap state = new LinkedHashMap();
        state.put("phase", phase);
        if (error != null) {
            state.put("error", error);
        }
        if (country != null) {
            state.put("country", country);
        }
        if (extra != null) {
            state.putAll(extra);
        }
        TunnelService.state = Collections.unmodifiableMap(state);
        report(state);
    }

    public static void report(String phase, String error, String country, Map details) {
        publish(phase, error, country, details, 0);
    }

    /** Sends an event; the state stays as it is. */
    public static void report(Map event) {
        ResultCallback callback = TunnelService.statusCallback;
        if (callback != null) {
            callback.deliver(event);
        }
    }
}
