package unnamed;

/** A flag that a task and its helper thread share. */
public final class BoolHolder {
    public volatile boolean value;
}
