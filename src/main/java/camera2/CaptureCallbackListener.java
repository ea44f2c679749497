package camera2;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureCallbackListener {
    /** Returns true once this listener is done and may be dropped. */
    boolean onCaptureResult(TotalCaptureResult result);
}
