package unnamed;

/** The outcome of a real check: its code (ok, slow, dns, connect), times, downloaded bytes and detail line. */
public final class ProbeResult {
    public final String code;
    public final long elapsedMs;
    public final long bytes;
    public final long downloadMs;
    public final String detail;

    public ProbeResult(String code, long elapsedMs, long bytes, long downloadMs, String detail) {
        this.code = code;
        this.elapsedMs = elapsedMs;
        this.bytes = bytes;
        this.downloadMs = downloadMs;
        this.detail = detail;
    }
}
