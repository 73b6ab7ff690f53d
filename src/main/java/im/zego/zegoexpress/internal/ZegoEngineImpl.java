/*
 * Bridges the public engine API to native code: most instance methods turn enums into their int
 * values, fill in defaults for null arguments, and forward to ZegoExpressEngineJniAPI. One engine
 * object is kept in a static field. createEngine builds it under the class lock after a version
 * check and a context check. destroyEngine clears all static Java state before it starts the
 * native uninit asynchronously. Asynchronous calls store their callback, under the class lock, in
 * a static map keyed by the request ID the native call returns, or by channel or stream ID for
 * snapshots. Screen capture is reached through reflection, and this object acts as a dynamic-proxy
 * event handler for it.
 */
package im.zego.zegoexpress.internal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import engine.ZegoDeviceConfig;
import engine.ZegoExpressEngine;
import engine.ZegoLogConfig;

import callback.ZegoBarrageCallback;
import callback.ZegoBroadcastCallback;
import callback.ZegoCdnUrlCallback;
import callback.ZegoCustomerMessageCallback;
import callback.ZegoDestroyCallback;
import callback.ZegoEventHandler;
import callback.ZegoLogHandler;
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
import constants.ZegoPlayChannelType;
import constants.ZegoPublishChannel;
import constants.ZegoReverbPreset;
import constants.ZegoRoomMode;
import constants.ZegoScenario;
import constants.ZegoVideoCodecFilter;
import constants.ZegoVideoCodecId;
import constants.ZegoVideoMirrorMode;
import constants.ZegoVideoScaleMode;
import constants.ZegoVideoSource;
import constants.ZegoVideoStreamType;
import constants.ZegoViewMode;
import constants.ZegoVoiceChangerPreset;

import config.ZegoCanvas;
import config.ZegoCustomAudioIOConfig;
import config.ZegoEngineProfile;
import config.ZegoMixerInputWrapper;
import config.ZegoPlayOptions;
import config.ZegoReverbAdvancedConfig;
import config.ZegoSoundLevelConfig;
import config.ZegoVoiceChangerConfig;

import manager.ZegoDeviceManager;
import manager.ZegoLogManager;
import manager.ZegoStateManager;

import loader.ZegoLibraryLoader;
import capture.ZegoScreenCaptureEventHandler;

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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Entry interface of ZEGO Express Video SDK
 */
public class ZegoEngineImpl extends ZegoExpressEngine implements InvocationHandler {

    /**
     * Main-looper handler that stays null until createEngine's native init succeeds, and is set
     * back to null by resetState when the engine is destroyed.
     */
    public static Handler mainHandler = null;

	/**
	 * In this class it is written by setEventHandler and nulled by resetState, so a newly created
	 * engine starts without a handler unless one is passed to createEngine.
	 */
	public static ZegoEventHandler eventHandler;

    /**
     * Volatile so that a load recorded by the static initializer or by loadLibrary on one thread
     * is seen by others; false means no load attempt has succeeded yet.
     */
    private static volatile boolean libraryLoaded = false;

    /**
     * Volatile because getInstance reads it without the class lock, while createEngine and
     * resetState write it while holding that lock.
     */
    private static volatile ZegoExpressEngine engineInstance = null;

    /**
     * Holds the last config given to initEngineConfig; it is never null after that call, since a
     * null argument is replaced by a default ZegoEngineConfig.
     */
    private static ZegoEngineConfig engineConfig;

	/**
	 * Set under the class lock by setLogHandler; resetState does not touch it, so it survives
	 * destroying and re-creating the engine.
	 */
	public static ZegoLogHandler logHandler;

    /**
     * Application from the last successful createEngine, which startScreenCapture hands to the
     * capture manager; resetState does not clear it.
     */
    private static Context appContext;

    static {
        // Loads the native library as soon as the class is initialised; a failure is logged and
        // recorded rather than thrown, so loadLibrary can retry later from a custom path or
        // through the loader.
        try {
            System.loadLibrary("ZegoExpressEngine");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e("ZEGO", "load ZegoExpressSDK native library failed", e);
            libraryLoaded = false;
        }
    }

    /**
     * Gets the instance of ZegoExpressEngine
     *
     * @return The instance of ZegoExpressEngine
     */
    public static ZegoExpressEngine getInstance() {
        // Returns null before the first successful createEngine, and again as soon as
        // destroyEngine runs, because resetState clears the field before the asynchronous native
        // uninit starts.
        return engineInstance;
    }

    /**
     * Gets the current version of SDK
     *
     * @return The current version of SDK
     */
    public static String getVersion() {
        // Asks native code for its version, so the native library must be loaded; createEngine
        // compares this value with the version string written into this class.
        return ZegoExpressEngineJniAPI.getVersionJni();
    }

    /**
     * The custom path is tried only when nothing is loaded yet and libPath is not empty. If that
     * fails or is skipped, the bundled file is loaded by name through ZegoLibraryLoader. Once
     * libraryLoaded is true, both steps are skipped.
     */
    static void loadLibrary(Context context, String libPath) {
        if (!libraryLoaded && !TextUtils.isEmpty(libPath)) {
            libraryLoaded = ZegoLibraryLoader.loadLibraryFromPath(libPath, context );
        }

        if (!libraryLoaded) {
            libraryLoaded = ZegoLibraryLoader.loadLibraryFile("libZegoExpressEngine.so", context);
        }
    }

    public static boolean logEnabled = false;

	/**
	 * Handles kept for other parts of the program; this class only sets them back to null in
	 * resetState.
	 */
	public static Object primaryHandle;
	public static Object secondaryHandle;

    /**
     * Stored as a plain Object by setVideoProcessHandler and nulled on destroy; nothing in this
     * class calls it.
     */
    public static Object videoProcessHandler;

	/**
	 * Set by destroyEngine instead of being called at once when an engine exists; resetState does
	 * not clear it.
	 */
	public static ZegoDestroyCallback uninitCallback;

	/**
	 * Pending callbacks keyed by the int request ID their native call returned. Writers hold the
	 * class lock, a repeated ID replaces the earlier callback, and destroyEngine empties every map
	 * through resetState.
	 */
	public static HashMap<Integer, ZegoRoomExtraInfoCallback> roomExtraInfoCallbacks = new HashMap<Integer, ZegoRoomExtraInfoCallback>();
	public static HashMap<Integer, ZegoLoginRoomCallback> loginRoomCallbacks = new HashMap<Integer, ZegoLoginRoomCallback>();
	public static HashMap<Integer, ZegoLogoutRoomCallback> logoutRoomCallbacks = new HashMap<Integer, ZegoLogoutRoomCallback>();
	public static HashMap<Integer, ZegoCdnUrlCallback> cdnUrlCallbacks = new HashMap<Integer, ZegoCdnUrlCallback>();
	public static HashMap<Integer, ZegoStreamExtraInfoCallback> streamExtraInfoCallbacks = new HashMap<Integer, ZegoStreamExtraInfoCallback>();
    public static HashMap<Integer, ZegoBarrageCallback> barrageCallbacks = new HashMap<Integer, ZegoBarrageCallback>();
    public static HashMap<Integer, ZegoMixerStartCallback> mixerStartCallbacks = new HashMap<Integer, ZegoMixerStartCallback>();
    public static HashMap<Integer, ZegoMixerStopCallback> mixerStopCallbacks = new HashMap<Integer, ZegoMixerStopCallback>();
    public static HashMap<Integer, ZegoBroadcastCallback> broadcastCallbacks = new HashMap<Integer, ZegoBroadcastCallback>();
    public static HashMap<Integer, ZegoCustomerMessageCallback> customerMessageCallbacks = new HashMap<Integer, ZegoCustomerMessageCallback>();
    /**
     * Keyed by the publish channel value rather than a request ID, so each channel has at most one
     * pending snapshot callback.
     */
    public static HashMap<Integer, ZegoPublishSnapshotCallback> publishSnapshotCallbacks = new HashMap<Integer, ZegoPublishSnapshotCallback>();
    /**
     * Keyed by stream ID; a second snapshot request for the same stream replaces the first
     * callback.
     */
    public static HashMap<String, ZegoPlaySnapshotCallback> playSnapshotCallbacks = new HashMap<String, ZegoPlaySnapshotCallback>();

    /**
     * Object maps with no writer in this class; resetState empties them together with the callback
     * maps.
     */
    public static HashMap<Integer, Object> snapshotObjects = new HashMap<Integer, Object>();
    public static HashMap<Integer, Object> extraObjects = new HashMap<Integer, Object>();
    public static HashMap<Integer, Object> pendingObjects = new HashMap<Integer, Object>();

    /**
     * Create a static method of ZegoExpressEngine
     *
     * @param appID      ZEGO's derived specific value identifying the problem domain
     * @param appSign    The security signature provided by ZEGO, string format
     * @param isTestEnv  Whether to use test environment
     * @param scenario   Configure to specific scenario to optimize parameters
     * @param application Android application object
     * @param eventHandler The callback of ZegoExpressEngine
     * @return Returns an instance of ZegoExpressEngine
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario, Application application, ZegoEventHandler eventHandler) {
		// The class lock makes check-and-create atomic, so concurrent callers all receive the same
		// instance. setEventHandler takes the same lock; because Java monitors are reentrant, the
		// nested call near the end cannot deadlock.
		synchronized (ZegoEngineImpl.class) {
		    // A repeat call returns the existing engine unchanged and ignores its new appID,
		    // scenario and eventHandler.
		    if (engineInstance != null) {
		        return engineInstance;
		    }

			// Throws when native code reports a version other than the one this Java layer
			// expects; the check runs before the context check and needs the native library
			// loaded.
			if (!"3.2.1.26903".equals(getVersion())) {
				throw new RuntimeException("[ZEGO] The version of SDK jar and native shared library (.so) does not match!");
			}

		    // A null application throws, while a failed native init below returns null instead.
		    if (application == null) {
		        throw new RuntimeException("[ZEGO] Android application context not set!");
		    }

		    // Any non-zero result from native init makes createEngine return null without setting
		    // engineInstance, mainHandler or appContext, so a later call can try again.
		    int ret = ZegoExpressEngineJniAPI.engineInitJni(appID, appSign, isTestEnv, scenario.value(), application);
		    if (ret != 0) {
		        return null;
		    }

		    mainHandler = new Handler(Looper.getMainLooper());

		    // engineInstance must be set before setEventHandler is called below, because
		    // setEventHandler ignores any handler while no engine exists.
		    engineInstance = new ZegoEngineImpl();

		    appContext = application;

		    if (eventHandler != null) {
		        engineInstance.setEventHandler(eventHandler);
			}

		    return engineInstance;
		}
    }


    /**
     * Initialize the configuration of the engine
     *
     * @param config      Some advanced configurations of ZegoExpressEngine
     * @param application Android application object
     */
    public static void initEngineConfig(ZegoEngineConfig config, Application application) {
        // A null config is replaced with a default object, so every later field read has a target.
        engineConfig = config != null ? config : new ZegoEngineConfig();
        // advancedConfig is flattened into key=value pairs, each followed by a semicolon, in the
        // map's iteration order. For example, keys a→1 and b→2 may give a=1;b=2; and an empty or
        // null map gives an empty string.
        StringBuilder configStrBuilder = new StringBuilder();

        if (engineConfig.advancedConfig != null) {
            for (String key : engineConfig.advancedConfig.keySet()) {
                configStrBuilder.append(key).append("=").append(engineConfig.advancedConfig.get(key)).append(";");
            }
        }

        // A custom native library path is tried before the config reaches native code; when called
        // through setEngineConfig, the application here is null.
        if (!TextUtils.isEmpty(engineConfig.nativeLibraryPath)) {
            loadLibrary(application, engineConfig.nativeLibraryPath);
        }

        // Needs engineConfig.logConfig to be non-null, since its path and size are read directly.
        ZegoExpressEngineJniAPI.setEngineInitConfigToJni(engineConfig, engineConfig.logConfig.logPath, engineConfig.logConfig.logSize, configStrBuilder.toString());
    }

    /**
     * Set the configuration of the engine without an application context
     *
     * @param config Some advanced configurations of ZegoExpressEngine
     */
    public static void setEngineConfig(ZegoEngineConfig config) {
        // Same as initEngineConfig with no application, so a custom library path is loaded with a
        // null context.
        initEngineConfig(config, null);
    }


    /**
     * Create a static method of ZegoExpressEngine
     *
     * @param engineProfile      : ZegoEngineProfile configuration Engine properties
     * @param eventHandler       : The callback of ZegoExpressEngine
     * @return Returns an instance of ZegoExpressEngine
     */
    public static ZegoExpressEngine createEngineFromProfile(ZegoEngineProfile engineProfile, ZegoEventHandler eventHandler) {
        // Passes the profile's appID, appSign, scenario and application with the test-environment
        // flag fixed to false; a null profile throws before anything else happens.
        return ZegoExpressEngine.createEngine(engineProfile.appID, engineProfile.appSign, false, engineProfile.scenario, engineProfile.application, eventHandler);
    }

    /**
     * Destroy the ZegoExpressEngine, and release all resources in the engine.
     *
     * @param callback The callback triggered by the destruction completion of ZegoExpressEngine instance.
     */
    public static void destroyEngine(ZegoDestroyCallback callback) {
	    // Holding the class lock keeps destroy from interleaving with createEngine or with
	    // registering a callback.
	    synchronized (ZegoEngineImpl.class) {
	        if (engineInstance != null) {
	            // With an engine present, the callback is stored instead of called. Java state is
	            // reset first, which nulls engineInstance, and only after that is the native
	            // uninit started asynchronously.
	            uninitCallback = callback;
	            ((ZegoEngineImpl)engineInstance).resetState();

	            ZegoExpressEngineJniAPI.engineUninitAsyncJni();
	        } else {
	            // With no engine, the callback runs immediately on the caller's thread; a null
	            // callback is allowed.
	            if (callback != null) {
	                callback.onDestroyCompletion();
	            }
	        }
	    }
    }

    // Drops all pending callbacks and cached handles held by the engine
    private void resetState() {
        eventHandler = null;

        // Each map is null-checked because the fields are public and non-final. clear keeps the
        // same map objects, so code holding a reference to one sees it empty.
        if (roomExtraInfoCallbacks != null) {
            roomExtraInfoCallbacks.clear();
        }

        if (loginRoomCallbacks != null) {
            loginRoomCallbacks.clear();
        }

        if (logoutRoomCallbacks != null) {
            logoutRoomCallbacks.clear();
        }

        if (cdnUrlCallbacks != null) {
            cdnUrlCallbacks.clear();
        }

        if (streamExtraInfoCallbacks != null) {
            streamExtraInfoCallbacks.clear();
        }

        if (mixerStartCallbacks != null) {
            mixerStartCallbacks.clear();
        }

        if (mixerStopCallbacks != null) {
            mixerStopCallbacks.clear();
        }

        if (broadcastCallbacks != null) {
            broadcastCallbacks.clear();
        }

        if (customerMessageCallbacks != null) {
            customerMessageCallbacks.clear();
        }

        if (barrageCallbacks != null) {
            barrageCallbacks.clear();
        }

        if (publishSnapshotCallbacks != null) {
            publishSnapshotCallbacks.clear();
        }

        if (playSnapshotCallbacks != null) {
            playSnapshotCallbacks.clear();
        }

        if (snapshotObjects != null) {
            snapshotObjects.clear();
        }

        if (extraObjects != null) {
            extraObjects.clear();
        }

        if (pendingObjects != null) {
            pendingObjects.clear();
        }

        primaryHandle = null;
        secondaryHandle = null;

        videoProcessHandler = null;

        // Nulling the instance makes getInstance return null and lets the next createEngine build
        // a new engine; logHandler, appContext, engineConfig and uninitCallback keep their values.
        engineInstance = null;
        mainHandler = null;
        ZegoDeviceManager.reset();
        ZegoStateManager.reset();
    }

    /**
     * Sets the log configuration of the ZegoExpress SDK
     *
     * @param config Log configuration
     */
    @Override
    public void setLogConfig(ZegoLogConfig config) {
        ZegoLogManager.setLogConfig(config);
    }


    /**
     * Sets the log handler
     *
     * @param handler The handler receiving log notifications
     */
    public static void setLogHandler(ZegoLogHandler handler) {
		synchronized (ZegoEngineImpl.class) {
			logHandler = handler;
		}
    }

    @Override
    public void setEventHandler(ZegoEventHandler handler) {
        // Runs under the class lock and does nothing when no engine exists. Replacing a handler
        // with a different non-null one is refused: the old one stays and code 1000008 goes to
        // handleApiCalledResult. Null always clears it. For example, set A stores A, set B is
        // refused, set null clears, then set B stores B.
        synchronized (ZegoEngineImpl.class) {
            if (engineInstance != null) {
                if (eventHandler != null && handler != null) {
                    ZegoExpressEngineJniAPI.handleApiCalledResult("setEventHandler", 1000008);
                } else {
                    eventHandler = handler;
                }
            }
        }
    }


	@Override
	public ZegoDeviceConfig getDeviceConfig() {
	    return ZegoDeviceManager.getDeviceConfig();
	}

	@Override
	public void setDeviceConfig(ZegoDeviceConfig config) {
	    ZegoDeviceManager.setDeviceConfig(config);
	}

	@Override
	public ZegoLogConfig getLogConfig() {
	    return ZegoLogManager.getLogConfig();
	}

	/**
	 * The no-channel getter and setter forward ZegoPublishChannel.MAIN to the channel overloads.
	 */
	@Override
	public ZegoAudioConfig getAudioConfig() {
		return this.getAudioConfig(ZegoPublishChannel.MAIN);
	}

	@Override
	public void setAudioConfig(ZegoAudioConfig config) {
	    this.setAudioConfig(config, ZegoPublishChannel.MAIN);
	}

	@Override
	public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
	    // The channel is sent as its int value, so a null channel throws here.
	    ZegoExpressEngineJniAPI.startPublishingStreamJni(streamID, channel.value());
	}

	@Override
	public boolean isVideoDecoderSupported(ZegoVideoCodecId codecId) {
		// Any non-zero native result counts as supported; ZegoVideoCodecFilter.ANY is always
		// passed as the filter.
		return ZegoExpressEngineJniAPI.isVideoDecoderSupportedJni(codecId.value(), ZegoVideoCodecFilter.ANY.value()) != 0;
	}	

	@Override
	public boolean isVideoEncoderSupported(ZegoVideoCodecId codecId) {
		// Same non-zero rule as the decoder check, also with ZegoVideoCodecFilter.ANY.
		return ZegoExpressEngineJniAPI.isVideoEncoderSupportedJni(codecId.value(), ZegoVideoCodecFilter.ANY.value()) != 0;
	}

    public ZegoAudioConfig getAudioConfig(ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.getAudioConfigJni(channel.value());
    }

    public void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel) {
        // A null config sends -1 in all four slots, including the publish channel, so the channel
        // argument is not forwarded in that case.
        if (config == null) {
            ZegoExpressEngineJniAPI.setAudioConfigJni(-1, -1, -1, -1);
        } else {
            // config.channel and config.codecID are read directly, so a non-null config must have
            // both set.
            ZegoExpressEngineJniAPI.setAudioConfigJni(config.bitrate, config.channel.value(), config.codecID.value(), channel.value());
        }
    }

	@Override
	public ZegoAudioRouteType getAudioRouteType() {
		// The native int is turned back into an enum with fromValue.
		return ZegoAudioRouteType.fromValue(ZegoExpressEngineJniAPI.getAudioRouteTypeJni());
	}

	@Override
	public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
	    ZegoExpressEngineJniAPI.setAudioRouteToSpeakerJni(defaultToSpeaker);
	}


	@Override
	public boolean isMicrophoneMuted() {
	    return ZegoExpressEngineJniAPI.isMicrophoneMutedJni();
	}

	@Override
	public boolean isSpeakerMuted() {
		return ZegoExpressEngineJniAPI.isSpeakerMutedJni();
    }

    @Override
    public ZegoVideoConfig getVideoConfig(ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.getVideoConfigJni(channel.value());
    }

	/** NetWork */
	@Override
	public void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config, final int intervalMillis) {
        // intervalMillis reaches native code unchanged; no range check is done on this side.
        ZegoExpressEngineJniAPI.startNetworkSpeedTest(config, intervalMillis);
	}
    /** Effects */
    @Override
    public void startEffectsEnv() {
        ZegoExpressEngineJniAPI.startEffectsEnvJni();
    }

	@Override
	public void stopSoundLevelMonitor() {
		ZegoExpressEngineJniAPI.stopSoundLevelMonitorJni();
    }

    @Override
    public String callExperimentalAPI(String params) {
        return ZegoExpressEngineJniAPI.callExperimentalAPIJni(params);
    }

    /**
     * Static, so it can be called before any engine exists.
     */
    public static void setRoomMode(ZegoRoomMode mode) {
        ZegoExpressEngineJniAPI.setRoomModeJni(mode.value());
    }

    @Override
    public void enableAudioCaptureDevice(boolean enable) {
        ZegoExpressEngineJniAPI.enableAudioCaptureDeviceJni(enable);
    }

    @Override
    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioIOConfig config, ZegoPublishChannel channel) {
        // A null config becomes a default ZegoCustomAudioIOConfig and a null channel becomes MAIN;
        // only the config's sourceType is sent.
        config = config == null ? new ZegoCustomAudioIOConfig() : config;
        channel = channel == null ? ZegoPublishChannel.MAIN : channel;
        ZegoExpressEngineJniAPI.enableCustomAudioIOJni(enable, config.sourceType.value(), channel.value());
    }

    @Override
    public ZegoNetworkTimeInfo getNetworkTimeInfo() {
        return ZegoExpressEngineJniAPI.getNetworkTimeInfo();
    }

    @Override
    public int setAudioSource(ZegoAudioSourceType audioSourceType, ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.setAudioSourceJni(audioSourceType.value(), channel.value());
    }

    @Override
    public void setVideoProcessHandler(ZegoVideoProcessHandler videoProcessHandler) {
		// Only stored in the static field; destroyEngine clears it.
		ZegoEngineImpl.videoProcessHandler = videoProcessHandler;
    }

    @Override
    public void setReverbEchoParam(ZegoReverbEchoParam param) {
        // A null parameter object is ignored and nothing is sent.
        if (param != null) {
            ZegoExpressEngineJniAPI.setReverbEchoParamJni(param);
        }
    }

    @Override
    public void setReverbAdvancedParam(ZegoReverbAdvancedConfig param) {
	    // A null config is ignored; otherwise its ten fields are passed one by one in the order
	    // the native call expects.
	    if (param != null) {
            ZegoExpressEngineJniAPI.setReverbAdvancedParam(
                    param.roomSize,
                    param.reverberance,
                    param.damping,
                    param.wetOnly,
                    param.wetGain,
                    param.dryGain,
                    param.toneLow,
                    param.toneHigh,
                    param.preDelay,
                    param.stereoWidth
            );
	    }
    }

    @Override
    public void setVoiceChangerParam(ZegoVoiceChangerConfig param) {
        // A null config is ignored; only its pitch is sent.
        if (param != null) {
            ZegoExpressEngineJniAPI.setVoiceChangerParamJni(param.pitch);
        }
    }

    @Override
    public void setVoiceChangerPreset(ZegoVoiceChangerPreset preset) {
        ZegoExpressEngineJniAPI.setVoiceChangerPresetJni(preset.value());
    }

    @Override
    public void enableH265EncodeFallback(boolean enable) {
        ZegoExpressEngineJniAPI.enableH265EncodeFallbackJni(enable);
    }

    @Override
    public void setReverbPreset(ZegoReverbPreset preset) {
        ZegoExpressEngineJniAPI.setReverbPresetJni(preset.value());
    }

    @Override
    public void setEffectsBeautyParam(ZegoEffectsBeautyParam beautyParam) {
        ZegoExpressEngineJniAPI.setEffectsBeautyParamJni(beautyParam);
	}

    @Override
    public void stopEffectsEnv() {
        ZegoExpressEngineJniAPI.stopEffectsEnvJni();
    }

    @Override
    public void muteMicrophone(boolean mute) {
        ZegoExpressEngineJniAPI.muteMicrophoneJni(mute);
	}

    @Override
    public void muteSpeaker(boolean mute) {
        ZegoExpressEngineJniAPI.muteSpeakerJni(mute);
	}

    @Override
    public void startSoundLevelMonitor() {
        // The no-argument form uses a 100 ms interval with VAD off.
        ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(100, false);
    }

    @Override
    public void stopNetworkSpeedTest() {
        ZegoExpressEngineJniAPI.stopNetworkSpeedTest();
    }

    @Override
    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayOptions options) {
        // Defaults when options or canvas is null: no view, view mode 0, background 0, no CDN
        // config, protocol 99, DEFAULT scale, UNKNOWN codec, RTC channel and play mode 0.
        Object view = null;
        int viewMode = 0;
        int backgroundColor = 0;
        // The empty-string CDN default applies only when options is null; a non-null options
        // passes its cdnUrl as it is, null included.
        String cdn = options != null ? options.cdnUrl : "";
        boolean alphaBlend = false;
        ZegoCDNConfig cdnConfig = options != null ? options.cdnConfig : null;
        // Each enum option falls back on its own when either options or that particular field is
        // null.
        int protocol = options != null && options.protocol != null ? options.protocol.value() : 99;
        int videoScaleMode = options != null && options.scaleMode != null ? options.scaleMode.value() : ZegoVideoScaleMode.DEFAULT.value();
        int videoCodecID = options != null && options.videoCodecID != null ? options.videoCodecID.value() : ZegoVideoCodecId.UNKNOWN.value();
        int playChannel = options != null && options.channelType != null ? options.channelType.value() : ZegoPlayChannelType.RTC.value();
        int playMode = options != null ? options.playMode : 0;

        if (canvas != null) {
            view = canvas.view;
            // A canvas without viewMode uses ASPECT_FIT, but with no canvas at all viewMode stays
            // 0.
            viewMode = canvas.viewMode != null ? canvas.viewMode.value() : ZegoViewMode.ASPECT_FIT.value();
            backgroundColor = canvas.backgroundColor;
            // alphaBlend stays false when there is no canvas.
            alphaBlend = canvas.alphaBlend;
        }

        // Example: with null options and a canvas whose view is v, with no mode and background B,
        // the call receives v, ASPECT_FIT, B, null, 99, DEFAULT, an empty CDN URL, UNKNOWN, RTC, 0
        // and the canvas's alphaBlend.
        ZegoExpressEngineJniAPI.startPlayingStreamJni(streamID, view, viewMode, backgroundColor, cdnConfig, protocol, videoScaleMode, cdn, videoCodecID, playChannel, playMode, alphaBlend);
    }

    @Override
    public void stopPlayingStream(String streamID) {
        ZegoExpressEngineJniAPI.stopPlayingStreamJni(streamID);
    }

    @Override
    public void mutePlayStreamAudio(String streamID, boolean mute) {
        ZegoExpressEngineJniAPI.mutePlayStreamAudioJni(streamID, mute);
	}

    @Override
    public void mutePlayStreamVideo(String streamID, boolean mute) {
        ZegoExpressEngineJniAPI.mutePlayStreamVideoJni(streamID, mute);
	}

	@Override
	public void muteAllPlayStreamAudio(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayStreamAudioJni(mute);
	}

	@Override
	public void muteAllPlayStreamVideo(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayStreamVideoJni(mute);
	}

    @Override
    public void enableCamera(boolean enable, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableCameraJni(enable, channel.value());
    }

    @Override
    public void setBeautifyOption(ZegoBeautifyOption option, ZegoPublishChannel channel) {
        // The option object is forwarded as it is, together with the channel's int value.
        ZegoExpressEngineJniAPI.setBeautifyOptionJni(option, channel.value());
    }

    @Override
    public void setElectronicEffects(boolean enable, ZegoElectronicEffectsMode mode, int threshold) {
        ZegoExpressEngineJniAPI.setElectronicEffectsJni(enable, mode.value(), threshold);
    }

    @Override
    public void useFrontCamera(boolean enable, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.useFrontCameraJni(enable, channel.value());
    }

    @Override
    public void enableBeautify(int feature, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableBeautifyJni(feature, channel.value());
    }

    @Override
    public void enableEffectsBeauty(boolean enable) {
        ZegoExpressEngineJniAPI.enableEffectsBeautyJni(enable);
	}


	@Override
	public void enableHardwareDecoder(boolean enable) {
        ZegoExpressEngineJniAPI.enableHardwareDecoderJni(enable);
	}


    @Override
    public void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.mutePublishStreamAudioJni(mute, channel.value());
    }

    @Override
    public void mutePublishStreamVideo(boolean mute, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.mutePublishStreamVideoJni(mute, channel.value());
    }

    @Override
    public void startPreview(ZegoCanvas canvas, ZegoPublishChannel channel) {
        // Preview uses ASPECT_FILL whenever no view mode is given, both for a null canvas and for
        // a canvas without viewMode. A null canvas also sends no view, background 0 and alphaBlend
        // false.
        if (canvas == null) {
            ZegoExpressEngineJniAPI.startPreviewJni(null, ZegoViewMode.ASPECT_FILL.value() , 0, channel.value(), false);
        } else {
            if(canvas.viewMode == null) {
                ZegoExpressEngineJniAPI.startPreviewJni(canvas.view, ZegoViewMode.ASPECT_FILL.value(), canvas.backgroundColor, channel.value(), canvas.alphaBlend);
            } else {
                ZegoExpressEngineJniAPI.startPreviewJni(canvas.view, canvas.viewMode.value(), canvas.backgroundColor, channel.value(), canvas.alphaBlend);
            }
        }
    }

    @Override
    public int setVideoSource(ZegoVideoSource videoSourceType, ZegoPublishChannel channel) {
        // Delegates with source index 0.
        return this.setVideoSource(videoSourceType, 0, channel);
    }

    public int setVideoSource(ZegoVideoSource videoSourceType, int index, ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.setVideoSourceJni(videoSourceType.value(), index, channel.value());
    }

    @Override
    public void stopPreview(ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.stopPreviewJni(channel.value());
    }

	@Override
	public void setVideoConfig(ZegoVideoConfig videoConfig, ZegoPublishChannel channel) {
        // The codec is DEFAULT unless the config carries one; the config itself is forwarded even
        // when it is null.
        ZegoVideoCodecId codecId = ZegoVideoCodecId.DEFAULT;

        if(videoConfig != null) {
            if(videoConfig.codecID != null) {
                codecId = videoConfig.codecID;
            }
        }

        ZegoExpressEngineJniAPI.setVideoConfigJni(videoConfig, channel.value(), codecId.value());
    }

	@Override
	public void addPublishCdnUrl(String streamID, String targetURL, ZegoCdnUrlCallback callback) {
        // The native call runs first and returns the request ID, and the callback is then stored
        // under that ID; add and remove both use cdnUrlCallbacks.
        int requestId = ZegoExpressEngineJniAPI.addPublishCdnUrlJni(streamID, targetURL);
		synchronized (ZegoEngineImpl.class) {
		    cdnUrlCallbacks.put(requestId, callback);
		}
	}

	@Override
	public void removePublishCdnUrl(String streamID, String targetURL, ZegoCdnUrlCallback callback) {
        int requestId = ZegoExpressEngineJniAPI.removePublishCdnUrlJni(streamID, targetURL);
		synchronized (ZegoEngineImpl.class) {
		    cdnUrlCallbacks.put(requestId, callback);
		}
	}

	@Override
	public void enableHardwareEncoder(boolean enable) {
        ZegoExpressEngineJniAPI.enableHardwareEncoderJni(enable);
	}

	@Override
	public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel) {
	    ZegoExpressEngineJniAPI.enablePublishDirectToCDNJni(enable, config, channel.value());
	}

    @Override
    public void setPlayStreamVideoType(String streamID, ZegoVideoStreamType streamType) {
        ZegoExpressEngineJniAPI.setPlayStreamVideoTypeJni(streamID, streamType.value());
    }

    @Override
    public void startSoundLevelMonitor(ZegoSoundLevelConfig config) {
        // Reads config.millisecond and config.enableVAD directly, so config must be non-null.
        ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(config.millisecond, config.enableVAD);
    }

    @Override
    public void setVideoMirrorMode(ZegoVideoMirrorMode mirrorMode, ZegoPublishChannel channel) {
        // A null mirror mode falls back to ONLY_PREVIEW_MIRROR.
        ZegoExpressEngineJniAPI.ZegoVideoMirrorModeJni(mirrorMode != null ? mirrorMode.value() : ZegoVideoMirrorMode.ONLY_PREVIEW_MIRROR.value(), channel.value());
    }

	@Override
	public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableCustomVideoProcessingJni(enable, config, channel.value());
    }

    @Override
    public void setAppOrientation(ZegoOrientation appOrientation, ZegoPublishChannel channel) {
        // A null orientation falls back to ORIENTATION_0.
        ZegoExpressEngineJniAPI.setAppOrientationJni(appOrientation != null ? appOrientation.value() : ZegoOrientation.ORIENTATION_0.value(), channel.value());
	}

    @Override
    public void enableAEC(boolean enable) {
        ZegoExpressEngineJniAPI.enableAECJni(enable);
	}

    @Override
    public void setAECMode(ZegoAECMode mode) {
        ZegoExpressEngineJniAPI.setAECModeJni(mode.value());
	}

    @Override
    public void enableAGC(boolean enable) {
        ZegoExpressEngineJniAPI.enableAGCJni(enable);
	}

    @Override
    public void enableANS(boolean enable) {
        ZegoExpressEngineJniAPI.enableANSJni(enable);
	}

    @Override
    public void enableHeadphoneMonitor(boolean enable) {
        ZegoExpressEngineJniAPI.enableHeadphoneMonitorJni(enable);
    }

    @Override
    public void enableHeadphoneAEC(boolean enable) {
        ZegoExpressEngineJniAPI.enableHeadphoneAECJni(enable);
	}

    @Override
    public void setANSMode(ZegoANSMode mode) {
        ZegoExpressEngineJniAPI.setANSModeJni(mode.value());
	}

    @Override
    public void setAudioEqualizerGain(int bandIndex, float bandGain) {
        ZegoExpressEngineJniAPI.setAudioEqualizerGainJni(bandIndex, bandGain);
    }

    @Override
    public void startPublishingStreamWithConfig(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        // The native call takes the channel before the config, unlike this method's parameter
        // order.
        ZegoExpressEngineJniAPI.startPublishingStreamWithConfigJni(streamID, channel.value(), config);
    }

    @Override
    public void setRoomExtraInfo(String roomID, String key, String value, ZegoRoomExtraInfoCallback callback) {
        // The request ID from the native call keys the callback that is stored next.
        int requestId = ZegoExpressEngineJniAPI.setRoomExtraInfoJni(roomID, key, value);
		synchronized (ZegoEngineImpl.class) {
		    roomExtraInfoCallbacks.put(requestId, callback);
        }
    }

    @Override
    public void setStreamExtraInfo(String extraInfo, ZegoPublishChannel channel, ZegoStreamExtraInfoCallback callback) {
        int requestId = ZegoExpressEngineJniAPI.setStreamExtraInfoJni(extraInfo, channel.value());
		synchronized (ZegoEngineImpl.class) {
		    streamExtraInfoCallbacks.put(requestId, callback);
        }
    }

	@Override
	public void stopPublishingStream(ZegoPublishChannel channel) {
		ZegoExpressEngineJniAPI.stopPublishingStreamJni(channel.value());
	}

	@Override
	public void setCaptureVolume(int volume) {
        ZegoExpressEngineJniAPI.setCaptureVolumeJni(volume);
	}

	@Override
	public void setPlayVolume(String streamID, int volume) {
        ZegoExpressEngineJniAPI.setPlayVolumeJni(streamID, volume);
	}

	@Override
	public void setAllPlayStreamVolume(int volume) {
        ZegoExpressEngineJniAPI.setAllPlayStreamVolume(volume);
    }

	@Override
	public void uploadLog() {
	    ZegoExpressEngineJniAPI.uploadLogJni();
	}

	@Override
	public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, ZegoLoginRoomCallback callback) {
        // A null roomID is sent as an empty string; the returned request ID keys the login
        // callback.
        int requestId = ZegoExpressEngineJniAPI.loginRoomWithCallbackJni(user, roomID != null ? roomID : "", config);
		synchronized (ZegoEngineImpl.class) {
	        loginRoomCallbacks.put(requestId, callback);
		}
	}


	@Override
	public void switchRoom(String fromRoomID, String toRoomID, ZegoRoomConfig config) {
	    ZegoExpressEngineJniAPI.switchRoomJni(fromRoomID, toRoomID, config);
	}


	@Override
	public void logoutRoom(String roomID, ZegoLogoutRoomCallback callback) {
        // Shares logoutRoomCallbacks with logoutAllRooms; each call stores under its own request
        // ID.
        int requestId = ZegoExpressEngineJniAPI.logoutRoomWithCallbackJni(roomID);
		synchronized (ZegoEngineImpl.class) {
	        logoutRoomCallbacks.put(requestId, callback);
		}
	}

	@Override
	public void renewToken(String roomID, String token) {
	    ZegoExpressEngineJniAPI.renewTokenJni(roomID, token);
	}


	@Override
	public void logoutAllRooms(ZegoLogoutRoomCallback callback) {
        // Registers in the same map as logoutRoom, keyed by this call's request ID.
        int requestId = ZegoExpressEngineJniAPI.logoutAllRoomWithCallbackJni();
		synchronized (ZegoEngineImpl.class) {
	        logoutRoomCallbacks.put(requestId, callback);
		}
	}

    @Override
    public void takePublishStreamSnapshot(final ZegoPublishSnapshotCallback callback, ZegoPublishChannel channel) {
		synchronized (ZegoEngineImpl.class) {
		    // The callback is stored before the native request is made; a second snapshot on the
		    // same channel before the first finishes overwrites the earlier callback.
		    publishSnapshotCallbacks.put(channel.value(), callback);
		}
        ZegoExpressEngineJniAPI.takePublishStreamSnapshotJni(channel.value());
    }

	@Override
	public void takePlayStreamSnapshot(final String streamID, final ZegoPlaySnapshotCallback callback) {
		synchronized (ZegoEngineImpl.class) {
		    // Stored before the native request, keyed by streamID, so a repeat request for the
		    // same stream replaces the pending callback.
		    playSnapshotCallbacks.put(streamID, callback);
		}

        ZegoExpressEngineJniAPI.takePlayStreamSnapshotJni(streamID);
    }

	@Override
	public void sendSEI(byte[] sei, ZegoPublishChannel channel) {
	    ZegoExpressEngineJniAPI.sendSEIJni(sei, channel.value());
	}

	@Override
	public void sendBarrageMessage(String roomID, String message, ZegoBarrageCallback callback) {
        int requestId = ZegoExpressEngineJniAPI.sendBarrageMessageJni(roomID, message);
		synchronized (ZegoEngineImpl.class) {
		    barrageCallbacks.put(requestId, callback);
		}
	}

    @Override
    public void sendBroadcastMessage(String roomID, String message, ZegoBroadcastCallback callback) {
        int requestId = ZegoExpressEngineJniAPI.sendBroadcastMessageJni(roomID, message);
		synchronized (ZegoEngineImpl.class) {
		    broadcastCallbacks.put(requestId, callback);
		}
	}


	@Override
	public void sendCustomerMessage(String roomID, String message, ArrayList<ZegoUser> userList, ZegoCustomerMessageCallback callback) {
        // A null user list is sent as an empty array; the native call takes message, users and
        // roomID in that order.
        if(userList == null) {
            userList = new ArrayList<ZegoUser>() ;
        }

        int requestId = ZegoExpressEngineJniAPI.sendCustomerMessageJni(message, userList.toArray(new ZegoUser[0]), roomID);
		synchronized (ZegoEngineImpl.class) {
		    customerMessageCallbacks.put(requestId, callback);
		}
	}


	@Override
	public void startMixer(ZegoMixerTask task, ZegoMixerStartCallback callback) {
	    // Inputs still carrying the default top take the task's default layout top
	    for (int i = 0; i < task.inputList.size(); i++) {
	        // For each index, a new wrapper is built from the input's stream ID; the wrapper's
	        // initial layout.top is the default value the next comparison checks against.
	        ZegoMixerInputWrapper input = new ZegoMixerInputWrapper(task.inputList.get(i).streamID);
	        // An input whose top equals that default is replaced by the new wrapper, with top
	        // taken from task.defaultLayout and left, right and bottom copied; other fields of the
	        // input are not carried over. For example, with default top T, an input with edges (T,
	        // 10, 200, 300) becomes (defaultLayout.top, 10, 200, 300). The caller's list is
	        // changed in place.
	        if (task.inputList.get(i).layout.top == input.layout.top) {
	            input.layout.top = task.defaultLayout.top;
	            input.layout.left = task.inputList.get(i).layout.left;
	            input.layout.right = task.inputList.get(i).layout.right;
	            input.layout.bottom = task.inputList.get(i).layout.bottom;
	            task.inputList.set(i, input);
	        }
	    }
		// The native call receives the task after the rewrite, so it sees the adjusted inputs.
		int requestId = ZegoExpressEngineJniAPI.startMixerJni(task);
		synchronized (ZegoEngineImpl.class) {
		    mixerStartCallbacks.put(requestId, callback);
		}
	}


	@Override
	public void stopMixer(ZegoMixerTask task, ZegoMixerStopCallback callback) {
        // Unlike startMixer, the task's inputs are sent without any rewriting.
        int requestId = ZegoExpressEngineJniAPI.stopMixerJni(task);
		synchronized (ZegoEngineImpl.class) {
		    mixerStopCallbacks.put(requestId, callback);
		}
	}

    @Override
    public void startScreenCapture() {
        try {
            // The capture manager is looked up by name at run time; if the class or its methods
            // are missing, this reports code 1020002 instead of throwing.
            Class<?> clazz = Class.forName("im.zego.internal.screencapture.ZegoScreenCaptureManager");
            Method startMethod = clazz.getMethod("startScreenCapture", Context.class);
            Method setMethod = clazz.getMethod("setEventHandler", ZegoScreenCaptureEventHandler.class);
            // The event handler is registered before capture starts, as a proxy that sends every
            // ZegoScreenCaptureEventHandler call to invoke below; both targets are static methods,
            // hence the null receiver.
            setMethod.invoke(null, Proxy.newProxyInstance(
                    getClass().getClassLoader(),
                    new Class<?>[]{ZegoScreenCaptureEventHandler.class},
                    this));
            // appContext is the application saved by createEngine and stays null if no engine was
            // ever created.
            startMethod.invoke(null, appContext);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // The error is printed and reported through handleApiCalledResult; nothing is thrown
            // to the caller.
            e.printStackTrace();
            ZegoExpressEngineJniAPI.handleApiCalledResult("startScreenCapture", 1020002);
        }
    }

    @Override
    public void stopScreenCapture() {
        try {
            // Uses the same reflective lookup as startScreenCapture and reports the same code on
            // failure.
            Class<?> clazz = Class.forName("im.zego.internal.screencapture.ZegoScreenCaptureManager");
            Method stopMethod = clazz.getMethod("stopScreenCapture");
            stopMethod.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            ZegoExpressEngineJniAPI.handleApiCalledResult("stopScreenCapture", 1020002);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Only onStartCaptureCallback with a first argument of -2 is acted on, reporting code
        // 1020000 for startScreenCapture. Every call, that one included, returns null.
        if (method.getName().equals("onStartCaptureCallback")
                && ((int)args[0]) == -2) {
            ZegoExpressEngineJniAPI.handleApiCalledResult("startScreenCapture", 1020000);
        }
        return null;
    }

}
