package unnamed;

import android.graphics.PointF;

/** Turns a parsed point value into a PointF at a scale. */
public interface PointParser {
    PointF toPointF(PointValue pointValue, int scale);
}
