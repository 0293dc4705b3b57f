package unnamed;

/** Told when it is attached to a target and of log lines about it. */
public interface ok1 {
    void onAttach(wv target);

    void onLog(int level, wv target, mf flutterEngine);
}
