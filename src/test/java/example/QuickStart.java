/*
 * Runs one full session the way an app would, under Robolectric: it builds an engine from a
 * profile, logs into a room, previews, publishes and plays the same stream, takes a snapshot,
 * starts and stops a mixer, broadcasts, logs out and destroys the engine. Each callback prints its
 * result.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callback.ZegoBroadcastCallback;
import callback.ZegoDestroyCallback;
import callback.ZegoLoginRoomCallback;
import callback.ZegoLogoutRoomCallback;
import callback.ZegoMixerStartCallback;
import callback.ZegoMixerStopCallback;
import callback.ZegoPlaySnapshotCallback;
import config.ZegoEngineProfile;
import config.ZegoMixerInputWrapper;
import constants.ZegoPublishChannel;
import engine.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.internal.ZegoEngineImpl;

/**
 * The library as an app uses it, run under Robolectric: mvn -q test -Dtest=QuickStart
 */
@RunWith(RobolectricTestRunner.class)
public class QuickStart {

    @Test
    public void run() {
        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = 1234567890L;
        profile.appSign = "app-sign";
        profile.application = RuntimeEnvironment.getApplication();
        // A null event handler is accepted here; EngineLifecycleTest shows that one can still be
        // set later through setEventHandler while none is held.
        ZegoExpressEngine engine = ZegoEngineImpl.createEngineFromProfile(profile, null);
        System.out.println("engine created: " + (engine != null) + ", version " + ZegoEngineImpl.getVersion());

        engine.loginRoom("room1", new ZegoUser(), null, new ZegoLoginRoomCallback() {
            @Override
            public void onLoginResult(int errorCode) {
                System.out.println("login room1: " + errorCode);
            }
        });
        // Null canvases and options are passed, so the run checks the call sequence and its
        // callbacks, not rendering.
        engine.startPreview(null, ZegoPublishChannel.MAIN);
        engine.startPublishingStream("stream1", ZegoPublishChannel.MAIN);
        engine.startPlayingStream("stream1", null, null);
        engine.takePlayStreamSnapshot("stream1", new ZegoPlaySnapshotCallback() {
            @Override
            public void onPlaySnapshotResult(int errorCode, Bitmap image) {
                System.out.println("snapshot: " + errorCode + ", " + image.getWidth() + "x" + image.getHeight());
            }
        });

        ZegoMixerTask task = new ZegoMixerTask();
        // The mixer input names the stream published above, and its layout stays the default
        // all-zero Rect.
        task.inputList.add(new ZegoMixerInputWrapper("stream1"));
        engine.startMixer(task, new ZegoMixerStartCallback() {
            @Override
            public void onMixerStartResult(int errorCode) {
                System.out.println("mixer started: " + errorCode);
            }
        });
        engine.stopMixer(task, new ZegoMixerStopCallback() {
            @Override
            public void onMixerStopResult(int errorCode) {
                System.out.println("mixer stopped: " + errorCode);
            }
        });
        engine.sendBroadcastMessage("room1", "hello", new ZegoBroadcastCallback() {
            @Override
            public void onBroadcastMessageResult(int errorCode) {
                System.out.println("broadcast: " + errorCode);
            }
        });
        engine.logoutRoom("room1", new ZegoLogoutRoomCallback() {
            @Override
            public void onLogoutResult(int errorCode) {
                System.out.println("logout room1: " + errorCode);
            }
        });
        // Drains the main looper before destroying the engine, so any callbacks waiting on it run
        // first.
        shadowOf(Looper.getMainLooper()).idle();

        ZegoEngineImpl.destroyEngine(new ZegoDestroyCallback() {
            @Override
            public void onDestroyCompletion() {
                System.out.println("engine destroyed");
            }
        });
        // EngineLifecycleTest shows that the destroy completion waits for the main looper, so this
        // second drain is what prints "engine destroyed".
        shadowOf(Looper.getMainLooper()).idle();
    }
}
