/*
 * Checks ZegoEngineImpl's lifecycle rules through EngineTestBase's create, idle, lastLine and app:
 * creation arguments and the single shared instance, when destroy callbacks fire, how the engine
 * config and log lines reach the engine, and which config and handler state survives
 * destroyEngine.
 */
package im.zego.zegoexpress.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ZegoDestroyCallback;
import callback.ZegoEventHandler;
import callback.ZegoLogHandler;
import config.ZegoEngineProfile;
import constants.ZegoScenario;
import engine.ZegoDeviceConfig;
import engine.ZegoExpressEngine;
import engine.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;

public class EngineLifecycleTest extends EngineTestBase {

    @Test
    public void createEngine() {
        try {
            // A null application must fail with a RuntimeException rather than return null.
            ZegoEngineImpl.createEngine(1, "sign", false, ZegoScenario.GENERAL, null, null);
            fail("a null application must throw");
        } catch (RuntimeException expected) {
        }
        // An empty appSign yields null, and the next line checks that no half-made instance was
        // kept.
        assertNull(ZegoEngineImpl.createEngine(1, "", false, ZegoScenario.GENERAL, app, null));
        assertNull(ZegoEngineImpl.getInstance());

        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = 1;
        profile.appSign = "sign";
        profile.application = app;
        ZegoExpressEngine engine = ZegoEngineImpl.createEngineFromProfile(profile, null);
        assertNotNull(engine);
        assertSame(engine, ZegoEngineImpl.getInstance());
        // Once an instance exists, createEngine ignores new arguments (appID 2, test environment,
        // LIVE) and returns the same engine.
        assertSame(engine, ZegoEngineImpl.createEngine(2, "other", true, ZegoScenario.LIVE, app, null));
    }

    @Test
    public void destroyCompletesAfterUninitAndAnswersASecondCallerAtOnce() {
        create();
        final int[] first = {0};
        final int[] second = {0};
        ZegoEngineImpl.destroyEngine(new ZegoDestroyCallback() {
            @Override
            public void onDestroyCompletion() {
                first[0]++;
            }
        });
        // Destroy clears the instance at once, but the completion callback runs only after the
        // main looper is idled.
        assertNull(ZegoEngineImpl.getInstance());
        assertEquals(0, first[0]);
        idle();
        assertEquals(1, first[0]);

        ZegoEngineImpl.destroyEngine(new ZegoDestroyCallback() {
            @Override
            public void onDestroyCompletion() {
                second[0]++;
            }
        });
        // With nothing left to destroy, the second caller is answered synchronously, and the first
        // callback does not run again.
        assertEquals(1, second[0]);
        assertEquals(1, first[0]);
    }

    @Test
    public void engineConfigReachesTheEngineAsPairs() {
        ZegoEngineConfig config = new ZegoEngineConfig();
        config.advancedConfig.put("a", "1");
        config.advancedConfig.put("b", "2");
        config.logConfig.logPath = "/logs";
        config.logConfig.logSize = 1024;
        config.nativeLibraryPath = "/nowhere/libZegoExpressEngine.so";
        ZegoEngineImpl.initEngineConfig(config, app);
        // Worked example: path /logs, then size 1024, then the two map entries, each written as
        // key=value followed by a semicolon.
        assertEquals("setEngineInitConfigToJni(/logs, 1024, a=1;b=2;)", lastLine("setEngineInitConfigToJni"));

        ZegoEngineImpl.setEngineConfig(null);
        // Passing null falls back to the defaults: an empty path, 5 * 1024 * 1024 = 5242880, and
        // no pairs.
        assertEquals("setEngineInitConfigToJni(, 5242880, )", lastLine("setEngineInitConfigToJni"));
    }

    @Test
    public void version() {
        // Pins the exact version string the engine reports.
        assertEquals("3.2.1.26903", ZegoEngineImpl.getVersion());
    }

    @Test
    public void logging() {
        ZegoExpressEngine engine = create();
        ZegoLogConfig config = new ZegoLogConfig();
        engine.setLogConfig(config);
        // The same object comes back, not a copy, so later edits to config show through
        // getLogConfig.
        assertSame(config, engine.getLogConfig());

        final List<String> lines = new ArrayList<String>();
        ZegoEngineImpl.setLogHandler(new ZegoLogHandler() {
            @Override
            public void onLog(String line) {
                lines.add(line);
            }
        });
        engine.uploadLog();
        // uploadLog emits exactly one line, and the installed handler receives it.
        assertEquals(Arrays.asList("uploadLogJni()"), lines);
    }

    @Test
    public void deviceConfigIsKeptUntilDestroy() {
        ZegoExpressEngine engine = create();
        ZegoDeviceConfig config = new ZegoDeviceConfig();
        engine.setDeviceConfig(config);
        assertSame(config, engine.getDeviceConfig());
        ZegoEngineImpl.destroyEngine(null);
        // destroyEngine accepts a null callback, and a recreated engine starts with no device
        // config.
        assertNull(create().getDeviceConfig());
    }

    @Test
    public void eventHandlerIsNotReplacedByAnother() {
        ZegoEventHandler first = new ZegoEventHandler() {
        };
        ZegoEventHandler second = new ZegoEventHandler() {
        };
        ZegoExpressEngine engine = ZegoEngineImpl.createEngine(1, "sign", false, ZegoScenario.GENERAL, app, first);
        assertSame(first, ZegoEngineImpl.eventHandler);
        engine.setEventHandler(second);
        assertSame(first, ZegoEngineImpl.eventHandler);
        // A second handler is refused while the first is held, and the refusal is reported with
        // code 1000008.
        assertEquals("handleApiCalledResult(setEventHandler, 1000008)", lastLine("handleApiCalledResult"));

        // Clearing the handler with null first lets the next handler be accepted.
        engine.setEventHandler(null);
        engine.setEventHandler(second);
        assertSame(second, ZegoEngineImpl.eventHandler);

        ZegoEngineImpl.destroyEngine(null);
        // After destroy, setting a handler has no effect, and the shared field stays null.
        engine.setEventHandler(first);
        assertNull(ZegoEngineImpl.eventHandler);
    }
}
