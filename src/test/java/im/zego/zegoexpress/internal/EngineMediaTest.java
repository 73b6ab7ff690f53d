/*
 * Checks how the engine passes media settings to ZegoExpressEngineJniAPI by reading the lines that
 * class logs, with MAIN going down as channel 0 and AUX as 1. Null canvases, configs and options
 * are expected to become fixed default numbers, and per-channel settings are read back per
 * channel. Handlers, screen capture and the advanced config are checked by what comes back.
 */
package im.zego.zegoexpress.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ZegoVideoProcessHandler;
import config.ZegoCanvas;
import config.ZegoPlayOptions;
import config.ZegoSoundLevelConfig;
import config.ZegoVoiceChangerConfig;
import constants.ZegoAECMode;
import constants.ZegoAudioChannel;
import constants.ZegoAudioRouteType;
import constants.ZegoElectronicEffectsMode;
import constants.ZegoPlayChannelType;
import constants.ZegoPlayProtocol;
import constants.ZegoPublishChannel;
import constants.ZegoReverbPreset;
import constants.ZegoVideoCodecId;
import constants.ZegoVideoScaleMode;
import constants.ZegoVideoSource;
import engine.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

public class EngineMediaTest extends EngineTestBase {
    private static final ZegoPublishChannel MAIN = ZegoPublishChannel.MAIN;
    private static final ZegoPublishChannel AUX = ZegoPublishChannel.AUX;

    /**
     * The canvas's color 7 and alpha blend go down with AUX's channel 1. A null canvas is expected
     * as view null, mode 1, color 0 and no blend, and a null mirror mode or orientation is
     * expected as 0.
     */
    @Test
    public void previewAndCaptureFallbacks() {
        ZegoExpressEngine engine = create();
        ZegoCanvas canvas = new ZegoCanvas();
        canvas.backgroundColor = 7;
        canvas.alphaBlend = true;
        engine.startPreview(canvas, AUX);
        assertEquals("startPreviewJni(null, 1, 7, 1, true)", lastLine("startPreviewJni"));
        engine.startPreview(null, MAIN);
        assertEquals("startPreviewJni(null, 1, 0, 0, false)", lastLine("startPreviewJni"));
        engine.setVideoMirrorMode(null, AUX);
        assertEquals("ZegoVideoMirrorModeJni(0, 1)", lastLine("ZegoVideoMirrorModeJni"));
        engine.setAppOrientation(null, AUX);
        assertEquals("setAppOrientationJni(0, 1)", lastLine("setAppOrientationJni"));
        engine.setVideoSource(ZegoVideoSource.CUSTOM, AUX);
        assertEquals("setVideoSourceJni(1, 0, 1)", lastLine("setVideoSourceJni"));
    }

    /**
     * Only the end of the setVideoConfigJni line is checked, because the line begins with the
     * config object's own string form; a null codec is expected as 0 after channel 1.
     */
    @Test
    public void videoConfigAndCodecs() {
        ZegoExpressEngine engine = create();
        ZegoVideoConfig config = new ZegoVideoConfig();
        config.codecID = null;
        config.encodeWidth = 720;
        engine.setVideoConfig(config, AUX);
        assertTrue(lastLine("setVideoConfigJni").endsWith(", 1, 0)"));
        config.codecID = ZegoVideoCodecId.H265;
        engine.setVideoConfig(config, AUX);
        // AUX reads back H265 and 720, while MAIN, which was never set, gets a fresh config's
        // width of 360.
        assertEquals(ZegoVideoCodecId.H265, engine.getVideoConfig(AUX).codecID);
        assertEquals(720, engine.getVideoConfig(AUX).encodeWidth);
        assertEquals(360, engine.getVideoConfig(MAIN).encodeWidth);
        assertTrue(engine.isVideoEncoderSupported(ZegoVideoCodecId.H265));
        assertFalse(engine.isVideoDecoderSupported(ZegoVideoCodecId.UNKNOWN));
    }

    /**
     * With no canvas and no options, each slot is expected at a fixed default, including no view
     * and no CDN config.
     */
    @Test
    public void playingFallbacks() {
        ZegoExpressEngine engine = create();
        engine.startPlayingStream("s", null, null);
        assertEquals("startPlayingStreamJni(s, null, 0, 0, null, 99, 0, , 100, 0, 0, false)", lastLine("startPlayingStreamJni"));

        ZegoCanvas canvas = new ZegoCanvas();
        canvas.backgroundColor = 5;
        canvas.alphaBlend = true;
        ZegoPlayOptions options = new ZegoPlayOptions();
        options.cdnUrl = "u";
        options.protocol = ZegoPlayProtocol.QUIC;
        options.scaleMode = ZegoVideoScaleMode.BILINEAR;
        options.videoCodecID = ZegoVideoCodecId.H265;
        options.channelType = ZegoPlayChannelType.CDN;
        options.playMode = 2;
        // Each option lands in its own slot: color 5, QUIC as 1, BILINEAR as 1, URL u, H265 as 1,
        // CDN as 1, play mode 2 and blend true; the CDN config stays null even though a URL is
        // set.
        engine.startPlayingStream("s", canvas, options);
        assertEquals("startPlayingStreamJni(s, null, 0, 5, null, 1, 1, u, 1, 1, 2, true)", lastLine("startPlayingStreamJni"));
    }

    @Test
    public void audioConfigAndDevices() {
        ZegoEngineImpl engine = (ZegoEngineImpl) create();
        ZegoAudioConfig config = new ZegoAudioConfig();
        config.bitrate = 128;
        config.channel = ZegoAudioChannel.STEREO;
        engine.setAudioConfig(config, AUX);
        assertEquals(128, engine.getAudioConfig(AUX).bitrate);
        assertEquals(ZegoAudioChannel.STEREO, engine.getAudioConfig(AUX).channel);
        // The getter without a channel does not read AUX, so it gets the default 48.
        assertEquals(48, engine.getAudioConfig().bitrate);
        // A null config is expected as four -1 values. ZegoExpressEngineJniAPI takes channel -1 as
        // clearing every kept config, so AUX also falls back to 48.
        engine.setAudioConfig(null);
        assertEquals("setAudioConfigJni(-1, -1, -1, -1)", lastLine("setAudioConfigJni"));
        assertEquals(48, engine.getAudioConfig(AUX).bitrate);

        // A null config and channel are expected as source type 1 on channel 0.
        engine.enableCustomAudioIO(true, null, null);
        assertEquals("enableCustomAudioIOJni(true, 1, 0)", lastLine("enableCustomAudioIOJni"));
        engine.muteMicrophone(true);
        engine.muteSpeaker(true);
        assertTrue(engine.isMicrophoneMuted());
        assertTrue(engine.isSpeakerMuted());
        // The route reads as receiver until setAudioRouteToSpeaker(true) is called.
        assertEquals(ZegoAudioRouteType.RECEIVER, engine.getAudioRouteType());
        engine.setAudioRouteToSpeaker(true);
        assertEquals(ZegoAudioRouteType.SPEAKER, engine.getAudioRouteType());
    }

    /**
     * Compares the last ten log lines with the expected list, so an extra or missing line fails
     * the test. A null reverb echo param has no line in that list, so it is expected not to reach
     * ZegoExpressEngineJniAPI.
     */
    @Test
    public void processingMonitoringAndEffectsPassValuesOn() {
        ZegoExpressEngine engine = create();
        engine.setAECMode(ZegoAECMode.SOFT);
        engine.setAudioEqualizerGain(3, 1.5f);
        ZegoVoiceChangerConfig voice = new ZegoVoiceChangerConfig();
        voice.pitch = 2.5f;
        engine.setVoiceChangerParam(voice);
        engine.setReverbEchoParam(null);
        engine.setReverbPreset(ZegoReverbPreset.LARGE_ROOM);
        engine.setElectronicEffects(true, ZegoElectronicEffectsMode.MINOR, 4);
        engine.enableBeautify(3, AUX);
        engine.enableEffectsBeauty(true);
        // Without a config, the monitor is expected to start at 100 ms with VAD off.
        engine.startSoundLevelMonitor();
        ZegoSoundLevelConfig level = new ZegoSoundLevelConfig();
        level.millisecond = 500;
        level.enableVAD = true;
        engine.startSoundLevelMonitor(level);
        long before = System.currentTimeMillis();
        assertTrue(engine.getNetworkTimeInfo().timestamp >= before);
        assertEquals(Arrays.asList("setAECModeJni(2)", "setAudioEqualizerGainJni(3, 1.5)", "setVoiceChangerParamJni(2.5)",
                "setReverbPresetJni(2)", "setElectronicEffectsJni(true, 1, 4)", "enableBeautifyJni(3, 1)", "enableEffectsBeautyJni(true)",
                "startSoundLevelMonitorJni(100, false)", "startSoundLevelMonitorJni(500, true)", "getNetworkTimeInfo()"),
                ZegoExpressEngineJniAPI.log.subList(ZegoExpressEngineJniAPI.log.size() - 10, ZegoExpressEngineJniAPI.log.size()));
    }

    /**
     * Custom processing is on for AUX only, so only AUX's preview hands a frame to the handler.
     * AUX has no video config, so the frame has a fresh config's height of 640.
     */
    @Test
    public void customVideoProcessingGetsTheChannelsFrames() {
        ZegoExpressEngine engine = create();
        final List<ZegoPublishChannel> channels = new ArrayList<ZegoPublishChannel>();
        final List<Bitmap> frames = new ArrayList<Bitmap>();
        engine.setVideoProcessHandler(new ZegoVideoProcessHandler() {
            @Override
            public void onCapturedFrame(Bitmap frame, ZegoPublishChannel channel) {
                channels.add(channel);
                frames.add(frame);
            }
        });
        engine.enableCustomVideoProcessing(true, null, AUX);
        engine.startPreview(null, MAIN);
        engine.startPreview(null, AUX);
        assertEquals(Arrays.asList(AUX), channels);
        assertEquals(640, frames.get(0).getHeight());
    }

    /**
     * The first start is not reported, and a second start while capturing is expected to be
     * reported as 1020000. After a stop, a new start is not reported; the log is cleared first so
     * the earlier report can't be found.
     */
    @Test
    public void screenCaptureReportsASecondStart() {
        ZegoExpressEngine engine = create();
        engine.startScreenCapture();
        assertNull(lastLine("handleApiCalledResult"));
        engine.startScreenCapture();
        assertEquals("handleApiCalledResult(startScreenCapture, 1020000)", lastLine("handleApiCalledResult"));
        engine.stopScreenCapture();
        ZegoExpressEngineJniAPI.log.clear();
        engine.startScreenCapture();
        engine.stopScreenCapture();
        assertNull(lastLine("handleApiCalledResult"));
    }

    /**
     * The config is set before create. The engine is expected to answer from its advanced entries
     * and to give an empty string for a key it lacks.
     */
    @Test
    public void experimentalApiAnswersFromTheAdvancedConfig() {
        ZegoEngineConfig config = new ZegoEngineConfig();
        config.advancedConfig.put("retry_seconds", "300");
        ZegoEngineImpl.setEngineConfig(config);
        ZegoExpressEngine engine = create();
        assertEquals("300", engine.callExperimentalAPI("retry_seconds"));
        assertEquals("", engine.callExperimentalAPI("missing"));
    }
}
