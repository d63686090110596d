package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calvonex.skie.StandIn;
import calvonex.skie.ui.mobile.intro.IntroductionActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class MobileStartTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void firstRunGoesFromTheSplashToTheIntro() {
        MSplashActivity splash = Robolectric.buildActivity(MSplashActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
    }
}
