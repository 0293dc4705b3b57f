package unnamed;

/**
 * Queues a service's diagnostics.
 */
public interface DiagnosticQueue {
}
