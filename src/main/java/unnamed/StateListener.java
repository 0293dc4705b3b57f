package unnamed;

/** Told of each state a ListenerRegistry sends out. */
public interface StateListener {
    void onStateChanged(StateSnapshot snapshot, boolean flag);
}
