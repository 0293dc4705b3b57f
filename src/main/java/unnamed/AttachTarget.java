package unnamed;

/** A target a listener is attached to; handed in by the host. */
public interface AttachTarget {
}
