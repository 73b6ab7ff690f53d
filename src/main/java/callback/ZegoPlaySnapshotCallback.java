/*
 * Callback for takePlayStreamSnapshot, receiving an int error code and the captured Bitmap.
 */
package callback;

import android.graphics.Bitmap;

public interface ZegoPlaySnapshotCallback {
    void onPlaySnapshotResult(int errorCode, Bitmap image);
}
