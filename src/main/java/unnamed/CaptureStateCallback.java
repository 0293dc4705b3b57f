package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Told when a camera capture session is configured or fails to be.
 */
public abstract class CaptureStateCallback extends CameraCaptureSession.StateCallback {
}
