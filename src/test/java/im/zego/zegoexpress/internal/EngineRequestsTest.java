/*
 * Checks that each request's result callback gets the right code: 0 when the room, stream, channel
 * or mixer task it names is there, and FAILED when it is not. One Results object collects every
 * code and image. Results are posted to the main looper in call order, so after idle the list
 * follows the order of the calls. JUnit makes a fresh test instance, with its own user and
 * Results, for each test.
 */
package im.zego.zegoexpress.internal;

import static im.zego.zegoexpress.internal.ZegoExpressEngineJniAPI.FAILED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ZegoBarrageCallback;
import callback.ZegoBroadcastCallback;
import callback.ZegoCdnUrlCallback;
import callback.ZegoCustomerMessageCallback;
import callback.ZegoLoginRoomCallback;
import callback.ZegoLogoutRoomCallback;
import callback.ZegoMixerStartCallback;
import callback.ZegoMixerStopCallback;
import callback.ZegoPlaySnapshotCallback;
import callback.ZegoPublishSnapshotCallback;
import callback.ZegoRoomExtraInfoCallback;
import callback.ZegoStreamExtraInfoCallback;
import config.ZegoMixerInputWrapper;
import constants.ZegoPublishChannel;
import constants.ZegoRoomMode;
import engine.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

public class EngineRequestsTest extends EngineTestBase {
    private static final ZegoPublishChannel MAIN = ZegoPublishChannel.MAIN;
    private static final ZegoPublishChannel AUX = ZegoPublishChannel.AUX;

    private final ZegoUser user = new ZegoUser();
    private final Results r = new Results();

    /** Records what each request's callback got, in the order they complete. */
    private static class Results implements ZegoLoginRoomCallback, ZegoLogoutRoomCallback, ZegoRoomExtraInfoCallback,
            ZegoBarrageCallback, ZegoBroadcastCallback, ZegoCustomerMessageCallback, ZegoStreamExtraInfoCallback,
            ZegoCdnUrlCallback, ZegoMixerStartCallback, ZegoMixerStopCallback, ZegoPublishSnapshotCallback, ZegoPlaySnapshotCallback {
        final List<Integer> codes = new ArrayList<Integer>();
        final List<Bitmap> images = new ArrayList<Bitmap>();

        public void onLoginResult(int errorCode) { codes.add(errorCode); }
        public void onLogoutResult(int errorCode) { codes.add(errorCode); }
        public void onRoomExtraInfoResult(int errorCode) { codes.add(errorCode); }
        public void onBarrageMessageResult(int errorCode) { codes.add(errorCode); }
        public void onBroadcastMessageResult(int errorCode) { codes.add(errorCode); }
        public void onCustomerMessageResult(int errorCode) { codes.add(errorCode); }
        public void onStreamExtraInfoResult(int errorCode) { codes.add(errorCode); }
        public void onCdnUrlResult(int errorCode) { codes.add(errorCode); }
        public void onMixerStartResult(int errorCode) { codes.add(errorCode); }
        public void onMixerStopResult(int errorCode) { codes.add(errorCode); }
        public void onPublishSnapshotResult(int errorCode, Bitmap image) { codes.add(errorCode); images.add(image); }
        public void onPlaySnapshotResult(int errorCode, Bitmap image) { codes.add(errorCode); images.add(image); }
    }

    /**
     * Traced: login room1 gives 0, extra info on room2 gives 0 after the switch, and on room1
     * gives FAILED. Logout room2 gives 0, then FAILED. Login with a null room gives FAILED, login
     * room3 gives 0, logout all gives 0, and extra info on room3 gives FAILED. The switch and the
     * token renewal take no callback.
     */
    @Test
    public void rooms() {
        ZegoExpressEngine engine = create();
        ZegoEngineImpl.setRoomMode(ZegoRoomMode.MULTI_ROOM);
        engine.loginRoom("room1", user, null, r);
        engine.switchRoom("room1", "room2", null);
        engine.setRoomExtraInfo("room2", "k", "v", r);
        engine.setRoomExtraInfo("room1", "k", "v", r);
        engine.renewToken("room2", "token");
        engine.logoutRoom("room2", r);
        engine.logoutRoom("room2", r);
        engine.loginRoom(null, user, null, r);
        engine.loginRoom("room3", user, null, r);
        engine.logoutAllRooms(r);
        engine.setRoomExtraInfo("room3", "k", "v", r);
        idle();
        assertEquals(Arrays.asList(0, 0, FAILED, 0, FAILED, FAILED, 0, 0, FAILED), r.codes);

        // A login still pending when the engine is destroyed is expected never to call back, so
        // the count stays at 9.
        engine.loginRoom("room4", user, null, r);
        ZegoEngineImpl.destroyEngine(null);
        idle();
        assertEquals(9, r.codes.size());
    }

    /**
     * The customer message fails with a null user list, and barrage and broadcast fail for a room
     * that was never logged into.
     */
    @Test
    public void messages() {
        ZegoExpressEngine engine = create();
        engine.loginRoom("room", user, null, r);
        engine.sendBarrageMessage("room", "hi", r);
        engine.sendBroadcastMessage("room", "hi", r);
        engine.sendCustomerMessage("room", "hi", new ArrayList<ZegoUser>(Arrays.asList(user)), r);
        engine.sendCustomerMessage("room", "hi", null, r);
        engine.sendBarrageMessage("other", "hi", r);
        engine.sendBroadcastMessage("other", "hi", r);
        idle();
        assertEquals(Arrays.asList(0, 0, 0, 0, FAILED, FAILED, FAILED), r.codes);
    }

    /**
     * Extra info needs a publishing channel, and a CDN URL needs a published stream. MAIN fails
     * before start and after stop, s2's URL fails because s2 is not yet published, and removing
     * the same URL twice fails the second time.
     */
    @Test
    public void publishing() {
        ZegoExpressEngine engine = create();
        String url = "rtmp://cdn.example/live/s1";
        engine.setStreamExtraInfo("info", MAIN, r);
        engine.startPublishingStream("s1", MAIN);
        engine.setStreamExtraInfo("info", MAIN, r);
        engine.addPublishCdnUrl("s1", url, r);
        engine.addPublishCdnUrl("s2", url, r);
        engine.removePublishCdnUrl("s1", url, r);
        engine.removePublishCdnUrl("s1", url, r);
        engine.startPublishingStreamWithConfig("s2", new ZegoPublisherConfig(), AUX);
        engine.setStreamExtraInfo("info", AUX, r);
        engine.stopPublishingStream(MAIN);
        engine.setStreamExtraInfo("info", MAIN, r);
        idle();
        assertEquals(Arrays.asList(FAILED, 0, 0, FAILED, 0, FAILED, 0, FAILED), r.codes);
    }

    /**
     * Before anything runs on MAIN or s2, both snapshots fail with no image, and idle delivers
     * that pair first. After that, the publish snapshot has MAIN's set size of 32 by 24, and the
     * play snapshot has a fresh config's height.
     */
    @Test
    public void snapshots() {
        ZegoExpressEngine engine = create();
        ZegoVideoConfig config = new ZegoVideoConfig();
        config.encodeWidth = 32;
        config.encodeHeight = 24;
        engine.setVideoConfig(config, MAIN);
        engine.takePublishStreamSnapshot(r, MAIN);
        engine.takePlayStreamSnapshot("s2", r);
        idle();
        engine.startPublishingStream("s1", MAIN);
        engine.startPlayingStream("s2", null, null);
        engine.takePublishStreamSnapshot(r, MAIN);
        engine.takePlayStreamSnapshot("s2", r);
        idle();
        assertEquals(Arrays.asList(FAILED, FAILED, 0, 0), r.codes);
        assertNull(r.images.get(0));
        assertNull(r.images.get(1));
        assertEquals(32, r.images.get(2).getWidth());
        assertEquals(24, r.images.get(2).getHeight());
        assertEquals(new ZegoVideoConfig().encodeHeight, r.images.get(3).getHeight());
    }

    /**
     * The task's default layout has top 40. Input a still has top 0 and is expected to be replaced
     * by a new input with the same stream and the default top, so (10, 0, 110, 90) becomes (10,
     * 40, 110, 90). Input b, with top 5, stays the same object.
     */
    @Test
    public void mixerTakesTheDefaultTopForInputsStillAtTheDefault() {
        ZegoExpressEngine engine = create();
        ZegoMixerTask task = new ZegoMixerTask();
        task.defaultLayout.set(0, 40, 0, 0);
        ZegoMixerInputWrapper atDefault = new ZegoMixerInputWrapper("a");
        atDefault.layout.set(10, 0, 110, 90);
        ZegoMixerInputWrapper placed = new ZegoMixerInputWrapper("b");
        placed.layout.set(0, 5, 50, 60);
        task.inputList.add(atDefault);
        task.inputList.add(placed);
        engine.startMixer(task, r);
        assertNotSame(atDefault, task.inputList.get(0));
        assertEquals("a", task.inputList.get(0).streamID);
        assertEquals(new Rect(10, 40, 110, 90), task.inputList.get(0).layout);
        assertSame(placed, task.inputList.get(1));

        // Expected results: start gives 0 and stop gives 0. A second stop gives FAILED because the
        // task is gone, and a task with no inputs fails to start.
        engine.stopMixer(task, r);
        engine.stopMixer(task, r);
        engine.startMixer(new ZegoMixerTask(), r);
        idle();
        assertEquals(Arrays.asList(0, 0, FAILED, FAILED), r.codes);
    }
}
