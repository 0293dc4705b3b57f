package unnamed;

/** Like RenderHost, for a host with its own renderer and active flag. */
public final class DualRenderHost {
    public volatile boolean active;
    public final RenderHost.Renderer renderer;

    public DualRenderHost(RenderHost.Renderer renderer) {
        this.renderer = renderer;
    }
}
