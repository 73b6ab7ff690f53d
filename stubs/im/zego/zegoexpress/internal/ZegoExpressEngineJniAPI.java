/*
 * Stand-in for the native engine library (libZegoExpressEngine.so), the media engine, renderer and
 * camera/microphone driver that can't be had here. It logs every call, keeps in memory what the
 * calls set, and completes each request on ZegoEngineImpl.mainHandler.
 */
package im.zego.zegoexpress.internal;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import callback.ZegoBarrageCallback;
import callback.ZegoBroadcastCallback;
import callback.ZegoCdnUrlCallback;
import callback.ZegoCustomerMessageCallback;
import callback.ZegoLogHandler;
import callback.ZegoLoginRoomCallback;
import callback.ZegoLogoutRoomCallback;
import callback.ZegoMixerStartCallback;
import callback.ZegoMixerStopCallback;
import callback.ZegoPlaySnapshotCallback;
import callback.ZegoPublishSnapshotCallback;
import callback.ZegoRoomExtraInfoCallback;
import callback.ZegoStreamExtraInfoCallback;
import callback.ZegoVideoProcessHandler;

import constants.ZegoAudioChannel;
import constants.ZegoAudioCodecId;
import constants.ZegoAudioRouteType;
import constants.ZegoPublishChannel;
import constants.ZegoVideoCodecId;

import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;
import im.zego.zegoexpress.entity.ZegoEffectsBeautyParam;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoReverbEchoParam;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ZegoExpressEngineJniAPI {

    /** The error code of a request whose room, stream, channel or task is not there. */
    public static final int FAILED = 1000001;

    /** The engine's log: one line per call, its name and arguments. */
    public static final List<String> log = new ArrayList<String>();

    private static int nextRequestId = 1;
    private static String advancedConfig = "";
    private static HashMap<Integer, ZegoAudioConfig> audioConfigs = new HashMap<Integer, ZegoAudioConfig>();
    private static HashMap<Integer, ZegoVideoConfig> videoConfigs = new HashMap<Integer, ZegoVideoConfig>();
    private static boolean microphoneMuted, speakerMuted, routeToSpeaker;
    private static HashSet<String> rooms = new HashSet<String>();
    private static HashMap<Integer, String> publishing = new HashMap<Integer, String>();
    private static HashSet<Integer> previewing = new HashSet<Integer>();
    private static HashSet<Integer> processing = new HashSet<Integer>();
    private static HashSet<String> playing = new HashSet<String>();
    private static HashSet<String> cdnUrls = new HashSet<String>();
    private static HashSet<ZegoMixerTask> mixers = new HashSet<ZegoMixerTask>();

    private static void call(String name, Object... args) {
        String list = Arrays.deepToString(args);
        String line = name + "(" + list.substring(1, list.length() - 1) + ")";
        synchronized (log) {
            log.add(line);
        }
        ZegoLogHandler handler = ZegoEngineImpl.logHandler;
        if (handler != null) {
            handler.onLog(line);
        }
    }

    private static int request(HashMap<Integer, ?> callbacks, Class<?> type, boolean done) {
        int requestId = nextRequestId++;
        complete(callbacks, requestId, type, done ? 0 : FAILED);
        return requestId;
    }

    // Later, on the main handler, takes the callback out of its map and calls its one method.
    private static void complete(final HashMap<?, ?> callbacks, final Object key, final Class<?> type, final Object... result) {
        Handler handler = ZegoEngineImpl.mainHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Object callback;
                synchronized (ZegoEngineImpl.class) {
                    callback = callbacks.remove(key);
                }
                if (callback != null) {
                    try {
                        type.getMethods()[0].invoke(callback, result);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        });
    }

    private static ZegoVideoConfig videoConfig(int channel) {
        ZegoVideoConfig config = videoConfigs.get(channel);
        return config != null ? config : new ZegoVideoConfig();
    }

    private static Bitmap blankFrame(ZegoVideoConfig config) {
        return Bitmap.createBitmap(config.encodeWidth, config.encodeHeight, Bitmap.Config.ARGB_8888);
    }

    /* Engine */

    public static String getVersionJni() { call("getVersionJni"); return "3.2.1.26903"; }

    public static int engineInitJni(long appID, String appSign, boolean isTestEnv, int scenario, Application application) {
        call("engineInitJni", appID, appSign, isTestEnv, scenario);
        return TextUtils.isEmpty(appSign) ? FAILED : 0;
    }

    public static void setEngineInitConfigToJni(ZegoEngineConfig config, String logPath, long logSize, String advancedConfig) {
        call("setEngineInitConfigToJni", logPath, logSize, advancedConfig);
        ZegoExpressEngineJniAPI.advancedConfig = advancedConfig;
    }

    public static void engineUninitAsyncJni() {
        call("engineUninitAsyncJni");
        advancedConfig = "";
        audioConfigs.clear();
        videoConfigs.clear();
        microphoneMuted = speakerMuted = routeToSpeaker = false;
        rooms.clear();
        publishing.clear();
        previewing.clear();
        processing.clear();
        playing.clear();
        cdnUrls.clear();
        mixers.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ZegoEngineImpl.uninitCallback != null) {
                    ZegoEngineImpl.uninitCallback.onDestroyCompletion();
                }
            }
        });
    }

    public static void handleApiCalledResult(String name, int errorCode) { call("handleApiCalledResult", name, errorCode); }
    public static void uploadLogJni() { call("uploadLogJni"); }

    public static String callExperimentalAPIJni(String params) {
        call("callExperimentalAPIJni", params);
        for (String pair : advancedConfig.split(";")) {
            if (pair.startsWith(params + "=")) {
                return pair.substring(params.length() + 1);
            }
        }
        return "";
    }

    /**
     * The time comes from the device clock, while the real engine reports a time synchronized over
     * the network, so the two can differ.
     */
    public static ZegoNetworkTimeInfo getNetworkTimeInfo() {
        call("getNetworkTimeInfo");
        ZegoNetworkTimeInfo info = new ZegoNetworkTimeInfo();
        info.timestamp = System.currentTimeMillis();
        return info;
    }

    public static void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config, int intervalMillis) { call("startNetworkSpeedTest", config, intervalMillis); }
    public static void stopNetworkSpeedTest() { call("stopNetworkSpeedTest"); }
    public static void startSoundLevelMonitorJni(int millisecond, boolean enableVAD) { call("startSoundLevelMonitorJni", millisecond, enableVAD); }
    public static void stopSoundLevelMonitorJni() { call("stopSoundLevelMonitorJni"); }

    /* Rooms and messages */

    public static void setRoomModeJni(int mode) { call("setRoomModeJni", mode); }

    public static int loginRoomWithCallbackJni(ZegoUser user, String roomID, ZegoRoomConfig config) {
        call("loginRoomWithCallbackJni", user, roomID, config);
        boolean done = !roomID.isEmpty();
        if (done) {
            rooms.add(roomID);
        }
        return request(ZegoEngineImpl.loginRoomCallbacks, ZegoLoginRoomCallback.class, done);
    }

    public static void switchRoomJni(String fromRoomID, String toRoomID, ZegoRoomConfig config) {
        call("switchRoomJni", fromRoomID, toRoomID, config);
        if (rooms.remove(fromRoomID)) {
            rooms.add(toRoomID);
        }
    }

    public static void renewTokenJni(String roomID, String token) { call("renewTokenJni", roomID, token); }

    public static int logoutRoomWithCallbackJni(String roomID) {
        call("logoutRoomWithCallbackJni", roomID);
        return request(ZegoEngineImpl.logoutRoomCallbacks, ZegoLogoutRoomCallback.class, rooms.remove(roomID));
    }

    public static int logoutAllRoomWithCallbackJni() {
        call("logoutAllRoomWithCallbackJni");
        rooms.clear();
        return request(ZegoEngineImpl.logoutRoomCallbacks, ZegoLogoutRoomCallback.class, true);
    }

    public static int setRoomExtraInfoJni(String roomID, String key, String value) {
        call("setRoomExtraInfoJni", roomID, key, value);
        return request(ZegoEngineImpl.roomExtraInfoCallbacks, ZegoRoomExtraInfoCallback.class, rooms.contains(roomID));
    }

    public static int sendBarrageMessageJni(String roomID, String message) {
        call("sendBarrageMessageJni", roomID, message);
        return request(ZegoEngineImpl.barrageCallbacks, ZegoBarrageCallback.class, rooms.contains(roomID));
    }

    public static int sendBroadcastMessageJni(String roomID, String message) {
        call("sendBroadcastMessageJni", roomID, message);
        return request(ZegoEngineImpl.broadcastCallbacks, ZegoBroadcastCallback.class, rooms.contains(roomID));
    }

    public static int sendCustomerMessageJni(String message, ZegoUser[] users, String roomID) {
        call("sendCustomerMessageJni", message, users, roomID);
        return request(ZegoEngineImpl.customerMessageCallbacks, ZegoCustomerMessageCallback.class, users.length > 0 && rooms.contains(roomID));
    }

    /* Publishing */

    public static void startPublishingStreamJni(String streamID, int channel) {
        call("startPublishingStreamJni", streamID, channel);
        publishing.put(channel, streamID);
    }

    public static void startPublishingStreamWithConfigJni(String streamID, int channel, ZegoPublisherConfig config) {
        call("startPublishingStreamWithConfigJni", streamID, channel, config);
        publishing.put(channel, streamID);
    }

    public static void stopPublishingStreamJni(int channel) {
        call("stopPublishingStreamJni", channel);
        publishing.remove(channel);
    }

    public static int setStreamExtraInfoJni(String extraInfo, int channel) {
        call("setStreamExtraInfoJni", extraInfo, channel);
        return request(ZegoEngineImpl.streamExtraInfoCallbacks, ZegoStreamExtraInfoCallback.class, publishing.containsKey(channel));
    }

    public static int addPublishCdnUrlJni(String streamID, String targetURL) {
        call("addPublishCdnUrlJni", streamID, targetURL);
        boolean done = publishing.containsValue(streamID);
        if (done) {
            cdnUrls.add(streamID + " " + targetURL);
        }
        return request(ZegoEngineImpl.cdnUrlCallbacks, ZegoCdnUrlCallback.class, done);
    }

    public static int removePublishCdnUrlJni(String streamID, String targetURL) {
        call("removePublishCdnUrlJni", streamID, targetURL);
        return request(ZegoEngineImpl.cdnUrlCallbacks, ZegoCdnUrlCallback.class, cdnUrls.remove(streamID + " " + targetURL));
    }

    public static void mutePublishStreamAudioJni(boolean mute, int channel) { call("mutePublishStreamAudioJni", mute, channel); }
    public static void mutePublishStreamVideoJni(boolean mute, int channel) { call("mutePublishStreamVideoJni", mute, channel); }
    public static void sendSEIJni(byte[] sei, int channel) { call("sendSEIJni", sei, channel); }
    public static void enablePublishDirectToCDNJni(boolean enable, ZegoCDNConfig config, int channel) { call("enablePublishDirectToCDNJni", enable, config, channel); }

    public static void takePublishStreamSnapshotJni(int channel) {
        call("takePublishStreamSnapshotJni", channel);
        boolean there = publishing.containsKey(channel) || previewing.contains(channel);
        // The frame returned is an empty bitmap at the channel's encode size, not a picture of the
        // published or previewed stream as the real engine returns.
        complete(ZegoEngineImpl.publishSnapshotCallbacks, channel, ZegoPublishSnapshotCallback.class,
                there ? 0 : FAILED, there ? blankFrame(videoConfig(channel)) : null);
    }

    /* Preview, capture and video */

    public static void startPreviewJni(Object view, int viewMode, int backgroundColor, int channel, boolean alphaBlend) {
        call("startPreviewJni", view, viewMode, backgroundColor, channel, alphaBlend);
        previewing.add(channel);
        Object handler = ZegoEngineImpl.videoProcessHandler;
        // A single blank frame goes to the process handler when preview starts. The real engine
        // instead hands over each captured camera frame for as long as processing is on.
        if (processing.contains(channel) && handler != null) {
            for (ZegoPublishChannel value : ZegoPublishChannel.values()) {
                if (value.value() == channel) {
                    ((ZegoVideoProcessHandler) handler).onCapturedFrame(blankFrame(videoConfig(channel)), value);
                }
            }
        }
    }

    public static void stopPreviewJni(int channel) {
        call("stopPreviewJni", channel);
        previewing.remove(channel);
    }

    public static void enableCustomVideoProcessingJni(boolean enable, ZegoCustomVideoProcessConfig config, int channel) {
        call("enableCustomVideoProcessingJni", enable, config, channel);
        if (enable) {
            processing.add(channel);
        } else {
            processing.remove(channel);
        }
    }

    public static void enableCameraJni(boolean enable, int channel) { call("enableCameraJni", enable, channel); }
    public static void useFrontCameraJni(boolean enable, int channel) { call("useFrontCameraJni", enable, channel); }
    public static int setVideoSourceJni(int source, int index, int channel) { call("setVideoSourceJni", source, index, channel); return 0; }
    public static void ZegoVideoMirrorModeJni(int mirrorMode, int channel) { call("ZegoVideoMirrorModeJni", mirrorMode, channel); }
    public static void setAppOrientationJni(int orientation, int channel) { call("setAppOrientationJni", orientation, channel); }
    public static void enableHardwareEncoderJni(boolean enable) { call("enableHardwareEncoderJni", enable); }
    public static void enableHardwareDecoderJni(boolean enable) { call("enableHardwareDecoderJni", enable); }
    public static void enableH265EncodeFallbackJni(boolean enable) { call("enableH265EncodeFallbackJni", enable); }

    /**
     * Only encode width, encode height and codec are kept, and every other field of the given
     * config is dropped. getVideoConfigJni therefore returns defaults for those fields, where the
     * real engine returns what was set.
     */
    public static void setVideoConfigJni(ZegoVideoConfig config, int channel, int codecID) {
        call("setVideoConfigJni", config, channel, codecID);
        ZegoVideoConfig kept = new ZegoVideoConfig();
        if (config != null) {
            kept.encodeWidth = config.encodeWidth;
            kept.encodeHeight = config.encodeHeight;
        }
        for (ZegoVideoCodecId id : ZegoVideoCodecId.values()) if (id.value() == codecID) kept.codecID = id;
        videoConfigs.put(channel, kept);
    }

    public static ZegoVideoConfig getVideoConfigJni(int channel) { call("getVideoConfigJni", channel); return videoConfig(channel); }

    /**
     * Any codec except UNKNOWN is reported as supported (1), and filter is ignored, while the real
     * engine answers from the encoders the device actually has.
     */
    public static int isVideoEncoderSupportedJni(int codecID, int filter) {
        call("isVideoEncoderSupportedJni", codecID, filter);
        return codecID != ZegoVideoCodecId.UNKNOWN.value() ? 1 : 0;
    }

    /**
     * As with encoders, any codec except UNKNOWN gives 1 and filter is ignored, unlike the real
     * engine, which checks the device's decoders.
     */
    public static int isVideoDecoderSupportedJni(int codecID, int filter) {
        call("isVideoDecoderSupportedJni", codecID, filter);
        return codecID != ZegoVideoCodecId.UNKNOWN.value() ? 1 : 0;
    }

    /* Playing */

    public static void startPlayingStreamJni(String streamID, Object view, int viewMode, int backgroundColor, ZegoCDNConfig cdnConfig,
                                             int protocol, int scaleMode, String cdnUrl, int codecID, int channelType, int playMode, boolean alphaBlend) {
        call("startPlayingStreamJni", streamID, view, viewMode, backgroundColor, cdnConfig, protocol, scaleMode, cdnUrl, codecID, channelType, playMode, alphaBlend);
        playing.add(streamID);
    }

    public static void stopPlayingStreamJni(String streamID) {
        call("stopPlayingStreamJni", streamID);
        playing.remove(streamID);
    }

    public static void takePlayStreamSnapshotJni(String streamID) {
        call("takePlayStreamSnapshotJni", streamID);
        boolean there = playing.contains(streamID);
        // The frame is an empty bitmap at the default config size, not a decoded image of the
        // played stream as the real engine returns.
        complete(ZegoEngineImpl.playSnapshotCallbacks, streamID, ZegoPlaySnapshotCallback.class,
                there ? 0 : FAILED, there ? blankFrame(new ZegoVideoConfig()) : null);
    }

    public static void mutePlayStreamAudioJni(String streamID, boolean mute) { call("mutePlayStreamAudioJni", streamID, mute); }
    public static void mutePlayStreamVideoJni(String streamID, boolean mute) { call("mutePlayStreamVideoJni", streamID, mute); }
    public static void muteAllPlayStreamAudioJni(boolean mute) { call("muteAllPlayStreamAudioJni", mute); }
    public static void muteAllPlayStreamVideoJni(boolean mute) { call("muteAllPlayStreamVideoJni", mute); }
    public static void setPlayVolumeJni(String streamID, int volume) { call("setPlayVolumeJni", streamID, volume); }
    public static void setAllPlayStreamVolume(int volume) { call("setAllPlayStreamVolume", volume); }
    public static void setPlayStreamVideoTypeJni(String streamID, int streamType) { call("setPlayStreamVideoTypeJni", streamID, streamType); }

    /* Mixer */

    public static int startMixerJni(ZegoMixerTask task) {
        call("startMixerJni", task);
        boolean done = !task.inputList.isEmpty();
        if (done) {
            mixers.add(task);
        }
        return request(ZegoEngineImpl.mixerStartCallbacks, ZegoMixerStartCallback.class, done);
    }

    public static int stopMixerJni(ZegoMixerTask task) {
        call("stopMixerJni", task);
        return request(ZegoEngineImpl.mixerStopCallbacks, ZegoMixerStopCallback.class, mixers.remove(task));
    }

    /* Audio */

    public static void setAudioConfigJni(int bitrate, int audioChannel, int codecID, int channel) {
        call("setAudioConfigJni", bitrate, audioChannel, codecID, channel);
        if (channel == -1) {
            audioConfigs.clear();
            return;
        }
        ZegoAudioConfig kept = new ZegoAudioConfig();
        kept.bitrate = bitrate;
        for (ZegoAudioChannel value : ZegoAudioChannel.values()) if (value.value() == audioChannel) kept.channel = value;
        for (ZegoAudioCodecId value : ZegoAudioCodecId.values()) if (value.value() == codecID) kept.codecID = value;
        audioConfigs.put(channel, kept);
    }

    public static ZegoAudioConfig getAudioConfigJni(int channel) {
        call("getAudioConfigJni", channel);
        ZegoAudioConfig config = audioConfigs.get(channel);
        return config != null ? config : new ZegoAudioConfig();
    }

    public static int setAudioSourceJni(int source, int channel) { call("setAudioSourceJni", source, channel); return 0; }
    public static void enableCustomAudioIOJni(boolean enable, int sourceType, int channel) { call("enableCustomAudioIOJni", enable, sourceType, channel); }
    public static void enableAudioCaptureDeviceJni(boolean enable) { call("enableAudioCaptureDeviceJni", enable); }
    public static void setCaptureVolumeJni(int volume) { call("setCaptureVolumeJni", volume); }
    public static void muteMicrophoneJni(boolean mute) { call("muteMicrophoneJni", mute); microphoneMuted = mute; }
    public static boolean isMicrophoneMutedJni() { call("isMicrophoneMutedJni"); return microphoneMuted; }
    public static void muteSpeakerJni(boolean mute) { call("muteSpeakerJni", mute); speakerMuted = mute; }
    public static boolean isSpeakerMutedJni() { call("isSpeakerMutedJni"); return speakerMuted; }
    public static void setAudioRouteToSpeakerJni(boolean defaultToSpeaker) { call("setAudioRouteToSpeakerJni", defaultToSpeaker); routeToSpeaker = defaultToSpeaker; }

    /**
     * Only SPEAKER or RECEIVER comes back, following the last setAudioRouteToSpeakerJni call. The
     * real engine also reports routes such as headphones or Bluetooth when they are connected.
     */
    public static int getAudioRouteTypeJni() {
        call("getAudioRouteTypeJni");
        return (routeToSpeaker ? ZegoAudioRouteType.SPEAKER : ZegoAudioRouteType.RECEIVER).value();
    }

    public static void enableAECJni(boolean enable) { call("enableAECJni", enable); }
    public static void setAECModeJni(int mode) { call("setAECModeJni", mode); }
    public static void enableAGCJni(boolean enable) { call("enableAGCJni", enable); }
    public static void enableANSJni(boolean enable) { call("enableANSJni", enable); }
    public static void setANSModeJni(int mode) { call("setANSModeJni", mode); }
    public static void enableHeadphoneMonitorJni(boolean enable) { call("enableHeadphoneMonitorJni", enable); }
    public static void enableHeadphoneAECJni(boolean enable) { call("enableHeadphoneAECJni", enable); }
    public static void setAudioEqualizerGainJni(int bandIndex, float bandGain) { call("setAudioEqualizerGainJni", bandIndex, bandGain); }

    /* Voice effects and beauty */

    public static void setVoiceChangerPresetJni(int preset) { call("setVoiceChangerPresetJni", preset); }
    public static void setVoiceChangerParamJni(float pitch) { call("setVoiceChangerParamJni", pitch); }
    public static void setReverbPresetJni(int preset) { call("setReverbPresetJni", preset); }
    public static void setReverbEchoParamJni(ZegoReverbEchoParam param) { call("setReverbEchoParamJni", param); }
    public static void setElectronicEffectsJni(boolean enable, int mode, int threshold) { call("setElectronicEffectsJni", enable, mode, threshold); }

    public static void setReverbAdvancedParam(float roomSize, float reverberance, float damping, boolean wetOnly, float wetGain,
                                              float dryGain, float toneLow, float toneHigh, float preDelay, float stereoWidth) {
        call("setReverbAdvancedParam", roomSize, reverberance, damping, wetOnly, wetGain, dryGain, toneLow, toneHigh, preDelay, stereoWidth);
    }

    public static void setBeautifyOptionJni(ZegoBeautifyOption option, int channel) { call("setBeautifyOptionJni", option, channel); }
    public static void enableBeautifyJni(int feature, int channel) { call("enableBeautifyJni", feature, channel); }
    public static void startEffectsEnvJni() { call("startEffectsEnvJni"); }
    public static void stopEffectsEnvJni() { call("stopEffectsEnvJni"); }
    public static void enableEffectsBeautyJni(boolean enable) { call("enableEffectsBeautyJni", enable); }
    public static void setEffectsBeautyParamJni(ZegoEffectsBeautyParam param) { call("setEffectsBeautyParamJni", param); }
}
