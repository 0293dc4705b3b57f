package unnamed;

/** A parsed point: x (a) and y (b). */
public final class dr0 {
    public final float a;
    public final float b;

    public dr0(float a, float b) {
        this.a = a;
        this.b = b;
    }
}
