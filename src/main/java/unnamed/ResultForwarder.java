package unnamed;

import java.util.List;

/** Forwards a list result, or the error that replaced it, to its target. */
public final class ResultForwarder {
    public final Target target;

    public ResultForwarder(Target target) {
        this.target = target;
    }

    /** Takes either the list or the error. */
    public interface Target {
        void onResult(List result);

        void onError(Throwable error);
    }
}
