package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callback.ZegoDestroyCallback;
import config.ZegoEngineProfile;
import engine.ZegoExpressEngine;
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
        ZegoExpressEngine engine = ZegoEngineImpl.createEngineFromProfile(profile, null);
        System.out.println("engine created: " + (engine != null) + ", version " + ZegoEngineImpl.getVersion());

        ZegoEngineImpl.destroyEngine(new ZegoDestroyCallback() {
            @Override
            public void onDestroyCompletion() {
                System.out.println("engine destroyed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
