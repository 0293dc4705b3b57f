/*
 * Holds a point's two float coordinates, fixed when it is made.
 */
package unnamed;

/** A parsed point. */
public final class PointValue {
    public final float x;
    public final float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
