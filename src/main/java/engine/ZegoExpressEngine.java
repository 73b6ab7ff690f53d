/*
 * Declares the whole engine API as abstract methods; the only concrete code is the static
 * createEngine, which passes every argument to ZegoEngineImpl.createEngine and returns its result.
 * The calls cover room login and logout, preview and publishing keyed by ZegoPublishChannel,
 * playback keyed by stream ID, audio and video processing switches, and mixer and messaging
 * requests. Requests that finish later take a single-method callback from the callback package,
 * which receives an int error code, plus a Bitmap for snapshots. QuickStart shows the usual order:
 * create the engine, log in, preview and publish, play, log out, then destroy through
 * ZegoEngineImpl.
 */
package engine;

import android.app.Application;

import callback.ZegoBarrageCallback;
import callback.ZegoBroadcastCallback;
import callback.ZegoCdnUrlCallback;
import callback.ZegoCustomerMessageCallback;
import callback.ZegoEventHandler;
import callback.ZegoLogoutRoomCallback;
import callback.ZegoLoginRoomCallback;
import callback.ZegoMixerStartCallback;
import callback.ZegoMixerStopCallback;
import callback.ZegoPlaySnapshotCallback;
import callback.ZegoPublishSnapshotCallback;
import callback.ZegoRoomExtraInfoCallback;
import callback.ZegoStreamExtraInfoCallback;
import callback.ZegoVideoProcessHandler;

import constants.ZegoAECMode;
import constants.ZegoANSMode;
import constants.ZegoAudioRouteType;
import constants.ZegoAudioSourceType;
import constants.ZegoElectronicEffectsMode;
import constants.ZegoOrientation;
import constants.ZegoPublishChannel;
import constants.ZegoReverbPreset;
import constants.ZegoScenario;
import constants.ZegoVideoCodecId;
import constants.ZegoVideoMirrorMode;
import constants.ZegoVideoSource;
import constants.ZegoVideoStreamType;
import constants.ZegoVoiceChangerPreset;

import config.ZegoCanvas;
import config.ZegoCustomAudioIOConfig;
import config.ZegoPlayOptions;
import config.ZegoReverbAdvancedConfig;
import config.ZegoSoundLevelConfig;
import config.ZegoVoiceChangerConfig;

import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;
import im.zego.zegoexpress.entity.ZegoEffectsBeautyParam;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoReverbEchoParam;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.internal.ZegoEngineImpl;

import java.util.ArrayList;

/**
 * Entry interface of ZEGO Express Video SDK
 */
public abstract class ZegoExpressEngine {

    /**
     * Creates the engine, handing on to ZegoEngineImpl.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario, Application application, ZegoEventHandler eventHandler) {
        // EngineLifecycleTest shows what callers get. A null application throws a
        // RuntimeException. An empty appSign returns null and leaves no instance behind. Once an
        // engine exists, a later call returns that same engine even with a different appID, sign,
        // environment flag or scenario, so new settings take effect only after
        // ZegoEngineImpl.destroyEngine.
        return ZegoEngineImpl.createEngine(appID, appSign, isTestEnv, scenario, application, eventHandler);
    }

    /**
     * EngineLifecycleTest expects getLogConfig to return this very object, so later edits to it
     * stay visible.
     */
    public abstract void setLogConfig(ZegoLogConfig config);
    /**
     * While a handler is held, a second non-null one is refused and the refusal is reported
     * through handleApiCalledResult. Pass null first to swap handlers. After destroyEngine the
     * call has no effect, as EngineLifecycleTest checks.
     */
    public abstract void setEventHandler(ZegoEventHandler handler);
    public abstract ZegoDeviceConfig getDeviceConfig();
    /**
     * The stored config lasts until destroyEngine; EngineLifecycleTest expects a recreated engine
     * to return null from getDeviceConfig.
     */
    public abstract void setDeviceConfig(ZegoDeviceConfig config);
    public abstract ZegoLogConfig getLogConfig();
    public abstract ZegoAudioConfig getAudioConfig();
    public abstract void setAudioConfig(ZegoAudioConfig config);
    /**
     * Publishing is per channel. startPublishingStreamWithConfig is the variant that also takes a
     * ZegoPublisherConfig, and stopPublishingStream ends publishing for one channel.
     */
    public abstract void startPublishingStream(String streamID, ZegoPublishChannel channel);
    public abstract boolean isVideoDecoderSupported(ZegoVideoCodecId codecId);
    public abstract boolean isVideoEncoderSupported(ZegoVideoCodecId codecId);
    public abstract ZegoAudioRouteType getAudioRouteType();
    public abstract void setAudioRouteToSpeaker(boolean defaultToSpeaker);
    public abstract boolean isMicrophoneMuted();
    public abstract boolean isSpeakerMuted();
    /**
     * Video settings are kept per channel, and setVideoConfig takes the same channel argument to
     * change them; encode size defaults to 360 by 640.
     */
    public abstract ZegoVideoConfig getVideoConfig(ZegoPublishChannel channel);
    public abstract void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config, int intervalMillis);
    public abstract void startEffectsEnv();
    public abstract void stopSoundLevelMonitor();
    public abstract String callExperimentalAPI(String params);
    public abstract void enableAudioCaptureDevice(boolean enable);
    /**
     * The config's sourceType starts as CUSTOM, and the channel picks which publish channel the
     * setting applies to.
     */
    public abstract void enableCustomAudioIO(boolean enable, ZegoCustomAudioIOConfig config, ZegoPublishChannel channel);
    public abstract ZegoNetworkTimeInfo getNetworkTimeInfo();
    /**
     * setAudioSource and setVideoSource are the only setters here returning an int, so callers
     * read their result directly rather than through a callback.
     */
    public abstract int setAudioSource(ZegoAudioSourceType audioSourceType, ZegoPublishChannel channel);
    public abstract void setVideoProcessHandler(ZegoVideoProcessHandler videoProcessHandler);
    public abstract void setReverbEchoParam(ZegoReverbEchoParam param);
    /**
     * Reverb can be set in three ways: by name with setReverbPreset, with setReverbEchoParam, or
     * here with ZegoReverbAdvancedConfig, whose floats all start at zero.
     */
    public abstract void setReverbAdvancedParam(ZegoReverbAdvancedConfig param);
    public abstract void setVoiceChangerParam(ZegoVoiceChangerConfig param);
    /**
     * The voice changer takes either a named preset here or an explicit pitch through
     * setVoiceChangerParam.
     */
    public abstract void setVoiceChangerPreset(ZegoVoiceChangerPreset preset);
    public abstract void enableH265EncodeFallback(boolean enable);
    public abstract void setReverbPreset(ZegoReverbPreset preset);
    public abstract void setEffectsBeautyParam(ZegoEffectsBeautyParam beautyParam);
    public abstract void stopEffectsEnv();
    public abstract void muteMicrophone(boolean mute);
    public abstract void muteSpeaker(boolean mute);
    /**
     * Sound level monitoring has this no-argument form and one taking ZegoSoundLevelConfig, whose
     * millisecond field defaults to 100; stopSoundLevelMonitor ends either form.
     */
    public abstract void startSoundLevelMonitor();
    public abstract void stopNetworkSpeedTest();
    /**
     * Playback is keyed by stream ID, and the same ID is what stopPlayingStream, the per-stream
     * mute and volume calls and takePlayStreamSnapshot refer to. QuickStart passes a null canvas
     * and null options.
     */
    public abstract void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayOptions options);
    public abstract void stopPlayingStream(String streamID);
    public abstract void mutePlayStreamAudio(String streamID, boolean mute);
    public abstract void mutePlayStreamVideo(String streamID, boolean mute);
    /**
     * Acts on every played stream at once, unlike mutePlayStreamAudio, which takes a stream ID.
     */
    public abstract void muteAllPlayStreamAudio(boolean mute);
    public abstract void muteAllPlayStreamVideo(boolean mute);
    public abstract void enableCamera(boolean enable, ZegoPublishChannel channel);
    public abstract void setBeautifyOption(ZegoBeautifyOption option, ZegoPublishChannel channel);
    public abstract void setElectronicEffects(boolean enable, ZegoElectronicEffectsMode mode, int threshold);
    public abstract void useFrontCamera(boolean enable, ZegoPublishChannel channel);
    public abstract void enableBeautify(int feature, ZegoPublishChannel channel);
    public abstract void enableEffectsBeauty(boolean enable);
    public abstract void enableHardwareDecoder(boolean enable);
    public abstract void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel);
    public abstract void mutePublishStreamVideo(boolean mute, ZegoPublishChannel channel);
    public abstract void startPreview(ZegoCanvas canvas, ZegoPublishChannel channel);
    public abstract int setVideoSource(ZegoVideoSource videoSourceType, ZegoPublishChannel channel);
    public abstract void stopPreview(ZegoPublishChannel channel);
    public abstract void setVideoConfig(ZegoVideoConfig videoConfig, ZegoPublishChannel channel);
    /**
     * Add and remove share ZegoCdnUrlCallback, so one implementation can receive both results.
     */
    public abstract void addPublishCdnUrl(String streamID, String targetURL, ZegoCdnUrlCallback callback);
    public abstract void removePublishCdnUrl(String streamID, String targetURL, ZegoCdnUrlCallback callback);
    public abstract void enableHardwareEncoder(boolean enable);
    public abstract void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel);
    public abstract void setPlayStreamVideoType(String streamID, ZegoVideoStreamType streamType);
    public abstract void startSoundLevelMonitor(ZegoSoundLevelConfig config);
    public abstract void setVideoMirrorMode(ZegoVideoMirrorMode mirrorMode, ZegoPublishChannel channel);
    public abstract void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config, ZegoPublishChannel channel);
    public abstract void setAppOrientation(ZegoOrientation appOrientation, ZegoPublishChannel channel);
    public abstract void enableAEC(boolean enable);
    /**
     * The AEC modes run AGGRESSIVE, MEDIUM, SOFT for codes 0 to 2, while setANSMode uses the same
     * names in reverse code order.
     */
    public abstract void setAECMode(ZegoAECMode mode);
    public abstract void enableAGC(boolean enable);
    public abstract void enableANS(boolean enable);
    public abstract void enableHeadphoneMonitor(boolean enable);
    public abstract void enableHeadphoneAEC(boolean enable);
    public abstract void setANSMode(ZegoANSMode mode);
    public abstract void setAudioEqualizerGain(int bandIndex, float bandGain);
    public abstract void startPublishingStreamWithConfig(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel);
    /**
     * Room extra info is a key and value on one room; stream extra info, set below, is one string
     * per publish channel.
     */
    public abstract void setRoomExtraInfo(String roomID, String key, String value, ZegoRoomExtraInfoCallback callback);
    public abstract void setStreamExtraInfo(String extraInfo, ZegoPublishChannel channel, ZegoStreamExtraInfoCallback callback);
    public abstract void stopPublishingStream(ZegoPublishChannel channel);
    public abstract void setCaptureVolume(int volume);
    public abstract void setPlayVolume(String streamID, int volume);
    public abstract void setAllPlayStreamVolume(int volume);
    public abstract void uploadLog();
    /**
     * The callback receives the login error code. switchRoom takes no callback, and logoutRoom and
     * logoutAllRooms share ZegoLogoutRoomCallback.
     */
    public abstract void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, ZegoLoginRoomCallback callback);
    public abstract void switchRoom(String fromRoomID, String toRoomID, ZegoRoomConfig config);
    public abstract void logoutRoom(String roomID, ZegoLogoutRoomCallback callback);
    public abstract void renewToken(String roomID, String token);
    public abstract void logoutAllRooms(ZegoLogoutRoomCallback callback);
    /**
     * The publish snapshot takes its callback before the channel, while takePlayStreamSnapshot
     * takes the stream ID first; both deliver a Bitmap to their callback.
     */
    public abstract void takePublishStreamSnapshot(ZegoPublishSnapshotCallback callback, ZegoPublishChannel channel);
    public abstract void takePlayStreamSnapshot(String streamID, ZegoPlaySnapshotCallback callback);
    public abstract void sendSEI(byte[] sei, ZegoPublishChannel channel);
    public abstract void sendBarrageMessage(String roomID, String message, ZegoBarrageCallback callback);
    public abstract void sendBroadcastMessage(String roomID, String message, ZegoBroadcastCallback callback);
    /**
     * Unlike barrage and broadcast messages, this one names its recipients in userList.
     */
    public abstract void sendCustomerMessage(String roomID, String message, ArrayList<ZegoUser> userList, ZegoCustomerMessageCallback callback);
    /**
     * QuickStart stops a mixer by passing stopMixer the same ZegoMixerTask object it started with.
     */
    public abstract void startMixer(ZegoMixerTask task, ZegoMixerStartCallback callback);
    public abstract void stopMixer(ZegoMixerTask task, ZegoMixerStopCallback callback);
    public abstract void startScreenCapture();
    public abstract void stopScreenCapture();
}
