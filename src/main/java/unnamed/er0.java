package unnamed;

import android.graphics.PointF;

/** Turns a parsed point value into a PointF at a scale. */
public interface er0 {
    PointF toPointF(dr0 pointValue, int scale);
}
