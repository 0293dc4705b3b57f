/*
 * Holds a zoom ratio with its minimum and maximum; equality and hashing use those three floats and
 * ignore cachedValue.
 */
package unnamed;

public final class ZoomValue {

    public final float minZoomRatio;

    public final float maxZoomRatio;

    public Float cachedValue;

    public final float zoomRatio;

    /**
     * Arguments come in the order ratio, minimum, maximum, which differs from the order the fields
     * are declared in.
     */
    public ZoomValue(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoomValue)) {
            return false;
        }
        ZoomValue zoomValue = (ZoomValue) obj;
        // Float.compare is used rather than ==, so two NaN ratios count as equal while 0.0f and
        // -0.0f do not, which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.zoomRatio, zoomValue.zoomRatio) != 0 || Float.compare(this.minZoomRatio, zoomValue.minZoomRatio) != 0 || Float.compare(this.maxZoomRatio, zoomValue.maxZoomRatio) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = Float.hashCode(this.zoomRatio) * 31;
        result = (Float.hashCode(this.minZoomRatio) + result) * 31;
        return Float.hashCode(this.maxZoomRatio) + result;
    }

    public final String toString() {
        return "ZoomValue(zoomRatio=" + this.zoomRatio + ", minZoomRatio=" + this.minZoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ")";
    }
}
