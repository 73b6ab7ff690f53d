/*
 * Callback for takePublishStreamSnapshot, receiving an int error code and the Bitmap.
 */
package callback;

import android.graphics.Bitmap;

public interface ZegoPublishSnapshotCallback {
    void onPublishSnapshotResult(int errorCode, Bitmap image);
}
