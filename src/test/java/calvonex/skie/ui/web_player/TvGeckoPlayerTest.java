/*
 * Robolectric tests open the TV web player for a paid title and act as its extension would,
 * calling the activity's package-visible messageDelegate directly and reading the URIs that the
 * stubbed GeckoView session records. setUp gives a logged-in user with a paid, validated account
 * and pauses the Choreographer. Each test sets up the Gecko session config before it builds the
 * player; the order relative to playFromDetail does not matter. The second test checks that a
 * player destroyed early leaves no session behind.
 */
package calvonex.skie.ui.web_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.ui.tv.TvPlayerTest;
import calvonex.skie.ui.tv.TvStandIn;

/** The TV's web player, here for GeckoPlayerActivity's package-visible message delegate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvGeckoPlayerTest {

    @Before
    public void setUp() throws Exception {
        // The players' VideoLoader animates without end; frames then wait for the clock to move.
        ShadowChoreographer.setPaused(true);
        StandIn.server();
        StandIn.loggedIn(StandIn.PHONE);
        TvStandIn.paid("b2");
        TvStandIn.validated();
    }

    @Test
    public void webTitleLoadsInGeckoAndRemoteKeysDriveItsVideo() throws Exception {
        calvonex.skie.config.Config.initGeckoSession(RuntimeEnvironment.getApplication());
        Intent intent = TvPlayerTest.playFromDetail("mv2");
        assertEquals(GeckoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        GeckoPlayerActivity activity = Robolectric.buildActivity(GeckoPlayerActivity.class, intent).setup().get();
        GeckoView gecko = activity.findViewById(R.id.gecko_view);
        // The session is attached after setup returns, so the test waits for it.
        StandIn.idleUntil(() -> gecko.getSession() != null);
        List<String> loaded = gecko.getSession().loadedUris();
        // The first load is the title's web URL, with the partner token as its query.
        assertEquals(StandIn.server().baseUrl() + "/media/web/mv2?token=partner-token", loaded.get(0));

        // A right-arrow key release turns into a script load that moves the video 10 seconds
        // ahead. The stub records it as the second loaded URI.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(loaded.get(1).contains("currentTime += 10"));

        // Finished hides the loader, and VideoEnded finishes the player.
        activity.messageDelegate.onMessage("browser", "Finished", null);
        assertEquals(View.GONE, activity.findViewById(R.id.video_loader).getVisibility());
        activity.messageDelegate.onMessage("browser", "VideoEnded", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerLeftWhileTheLoginPageIsOpenOpensNoPageLater() throws Exception {
        Intent intent = TvPlayerTest.playFromDetail("mv2");
        calvonex.skie.config.Config.initGeckoSession(RuntimeEnvironment.getApplication());
        ActivityController<GeckoPlayerActivity> controller = Robolectric.buildActivity(GeckoPlayerActivity.class, intent).setup();
        GeckoView gecko = controller.get().findViewById(R.id.gecko_view);
        // The player is destroyed while its page is still open, so the session must be released.
        controller.pause().stop().destroy();
        // Two seconds of simulated time let any delayed work run; none of it may open a session
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(gecko.getSession());

        // Started without content, the player opens nothing and still closes cleanly.
        Robolectric.buildActivity(GeckoPlayerActivity.class).setup().pause().stop().destroy();
    }
}
