package unnamed;

/** What a renderer of a RenderHost or DualRenderHost applies; the renderer alone reads it. */
public interface RenderRequest {
}
