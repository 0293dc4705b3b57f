package unnamed;

/** The scanner's handler: the result waiting for the next scan, answered once and then cleared. */
public final class ScannerHandler {
    public MethodResult pendingResult;
}
