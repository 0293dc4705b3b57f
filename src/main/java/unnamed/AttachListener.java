package unnamed;

/** Told when it is attached to a target and of log lines about it. */
public interface AttachListener {
    void onAttach(AttachTarget target);

    void onLog(int level, AttachTarget target, HostEngine flutterEngine);
}
