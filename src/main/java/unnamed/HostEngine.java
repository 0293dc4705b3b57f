package unnamed;

/** The host engine a log line comes from; handed in by the host. */
public interface HostEngine {
}
