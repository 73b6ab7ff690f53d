/*
 * Runs each engine test under Robolectric and tears it down afterwards. Teardown destroys the
 * engine, drops the log handler, runs what is posted to the main looper, and then clears
 * ZegoExpressEngineJniAPI's static log so nothing reaches the next test.
 */
package im.zego.zegoexpress.internal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import constants.ZegoScenario;
import engine.ZegoExpressEngine;

@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void destroy() {
        ZegoEngineImpl.destroyEngine(null);
        ZegoEngineImpl.setLogHandler(null);
        idle();
        ZegoExpressEngineJniAPI.log.clear();
    }

    protected ZegoExpressEngine create() {
        return ZegoEngineImpl.createEngine(1, "sign", false, ZegoScenario.GENERAL, app, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine's last log line for the named call. */
    protected static String lastLine(String name) {
        // Searches from the end of the log. Matching on the name plus "(" keeps a name from
        // matching a longer one it prefixes, and no match gives null.
        for (int i = ZegoExpressEngineJniAPI.log.size() - 1; i >= 0; i--) {
            if (ZegoExpressEngineJniAPI.log.get(i).startsWith(name + "(")) {
                return ZegoExpressEngineJniAPI.log.get(i);
            }
        }
        return null;
    }
}
