package unnamed;

/** Wraps the MethodResult a file picker call answers through. */
public final class ResultWrapper {
    public final MethodResult result;

    public ResultWrapper(MethodResult result) {
        this.result = result;
    }
}
