package unnamed;

/** A method call: its method name (V) and arguments (W). */
public final class is1 {
    public final String V;
    public final Object W;

    public is1(String V, Object W) {
        this.V = V;
        this.W = W;
    }
}
