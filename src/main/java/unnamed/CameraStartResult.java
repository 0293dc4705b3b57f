/*
 * Holds nine final values, set once by the constructor in field order. A caller reads the preview
 * texture's id and size, the orientations, torch state, camera count and facing from this one
 * object.
 */
package unnamed;

/** What a started scanner camera reports back to the caller. */
public final class CameraStartResult {
    public final long textureId;
    public final double width;
    public final double height;
    public final int naturalDeviceOrientation;
    public final boolean handlesCropAndRotation;
    public final int sensorOrientation;
    public final int currentTorchState;
    public final int numberOfCameras;
    public final int cameraDirection;

    /**
     * Arguments map to fields by position, so swapping two adjacent int arguments would still
     * compile.
     */
    public CameraStartResult(long textureId, double width, double height, int naturalDeviceOrientation, boolean handlesCropAndRotation, int sensorOrientation, int currentTorchState, int numberOfCameras, int cameraDirection) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.naturalDeviceOrientation = naturalDeviceOrientation;
        this.handlesCropAndRotation = handlesCropAndRotation;
        this.sensorOrientation = sensorOrientation;
        this.currentTorchState = currentTorchState;
        this.numberOfCameras = numberOfCameras;
        this.cameraDirection = cameraDirection;
    }
}
