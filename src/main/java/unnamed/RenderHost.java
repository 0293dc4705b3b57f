package unnamed;

/** A renderer with an active flag; the flag is read when a queued task runs. */
public final class RenderHost {
    public volatile boolean active;
    public final Renderer renderer;

    public RenderHost(Renderer renderer) {
        this.renderer = renderer;
    }

    /** Applies a request; a RuntimeException it throws fails the request. */
    public interface Renderer {
        void apply(RenderRequest request);
    }
}
