package unnamed;

/** The type of TunnelService.serviceInstance, which nothing in the app sets or reads. */
public final class ServiceHandle {
    private ServiceHandle() {
    }
}
