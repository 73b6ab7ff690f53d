/*
 * Handler given to setVideoProcessHandler, receiving each captured Bitmap with its publish
 * channel.
 */
package callback;

import android.graphics.Bitmap;

import constants.ZegoPublishChannel;

public interface ZegoVideoProcessHandler {
    void onCapturedFrame(Bitmap frame, ZegoPublishChannel channel);
}
