/*
 * Robolectric tests for the TV players: which stream URI they load, how playback behaves across
 * pause and resume, remote key handling, recovery from a stream error, and ads pushed over the
 * socket to the live player. setUp logs in, pays for bundle "b2" and loads the validation answer
 * into Config in that order, so content is playable before any screen opens. playFromDetail
 * reaches the movie player as a user would, from a launcher activity through the detail screen's
 * play button, and returns the intent instead of starting it.
 */
package calvonex.skie.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import io.socket.client.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.client.SSocketClient;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.ui.tv.detail.TDetailActivity;
import calvonex.skie.ui.tv.player.TLivePlayerActivity;
import calvonex.skie.ui.tv.player.TPlayerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvPlayerTest {

    /**
     * The ShadowChoreographer pause must come before any player screen is built.
     */
    @Before
    public void setUp() throws Exception {
        // The players' VideoLoader animates without end; frames then wait for the clock to move.
        ShadowChoreographer.setPaused(true);
        StandIn.server();
        StandIn.loggedIn(StandIn.PHONE);
        TvStandIn.paid("b2");
        TvStandIn.validated();
    }

    /** Presses play on the item's detail screen and returns the player it starts. */
    public static Intent playFromDetail(String contentId) throws Exception {
        // A plain activity serves as the launcher; TDetailActivity.start records its intent there.
        Activity home = TvStandIn.home();
        TDetailActivity.start(home, TvStandIn.content(contentId));
        Intent intent = shadowOf(home).getNextStartedActivity();
        TDetailActivity detail = Robolectric.buildActivity(TDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.play).performClick();
        // The player's intent is returned unstarted so each test builds the activity itself.
        return shadowOf(detail).getNextStartedActivity();
    }

    private static String uri(Player player) {
        // Reads the URI of the player's current media item.
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void movieStreamsTheProvidersLinkAndTheRemoteDrivesIt() throws Exception {
        Intent intent = playFromDetail("mv1");
        // A movie goes to the VOD player.
        assertEquals(TPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TPlayerActivity> controller = Robolectric.buildActivity(TPlayerActivity.class, intent).setup();
        TPlayerActivity activity = controller.get();
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertEquals(StandIn.server().baseUrl() + "/media/mv1.m3u8", uri(player));

        // Back within half a second of leaving, playback goes on.
        controller.pause();
        // 200 ms is inside the half-second window, so resuming keeps playback going.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getPlayWhenReady());

        // A DPAD_CENTER key-up toggles play/pause, here from playing to paused.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void liveStreamErrorReleasesThePlayerItReplaces() throws Exception {
        // The content item travels as JSON under the "content" extra, written with Config.gson as
        // ContentResponse.Data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TPlayerActivity.class).putExtra("content",
                calvonex.skie.config.Config.gson.toJson(TvStandIn.content("live1"), ContentResponse.Data.class));
        TPlayerActivity activity = Robolectric.buildActivity(TPlayerActivity.class, intent).setup().get();
        PlayerView view = activity.findViewById(R.id.player_view);
        Player failed = view.getPlayer();

        // Raises a source error directly; the activity must put a new player on the view and stop
        // the failed one.
        activity.onPlayerError(ExoPlaybackException.createForSource(new IOException("stream lost")));
        assertNotSame(failed, view.getPlayer());
        assertFalse(failed.getPlayWhenReady());
    }

    @Test
    public void liveChannelPlaysAndShowsThePushedAdForItsDuration() throws Exception {
        // The socket held before this test, so the wait below accepts only a new, connected one.
        Object earlierSocket = SSocketClient.getClientSocket();
        SSocketClient.start();
        // Started again, as each home screen does, the client leaves no earlier socket connected.
        StandIn.idleUntil(() -> SSocketClient.getClientSocket() != earlierSocket && SSocketClient.getClientSocket().connected());
        Socket first = SSocketClient.getClientSocket();
        // A second start must replace the socket and disconnect the first one.
        SSocketClient.start();
        StandIn.idleUntil(() -> SSocketClient.getClientSocket() != first && SSocketClient.getClientSocket().connected());
        assertFalse(first.connected());
        ContentResponse.Data channel = TvStandIn.content("live1");
        Activity home = TvStandIn.home();
        // Starts the live channel from the launcher activity with no third argument, and the live
        // player is built from that intent.
        calvonex.skie.config.Config.startLive(home, channel, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<TLivePlayerActivity> controller = Robolectric.buildActivity(TLivePlayerActivity.class, intent).setup();
        TLivePlayerActivity activity = controller.get();
        // The live player's PlayerView is the first child of the video container.
        PlayerView video = (PlayerView) ((ViewGroup) activity.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals(StandIn.server().baseUrl() + "/media/live1.m3u8", uri(video.getPlayer()));

        // Pushed only now that this test's own socket has joined, not one another test left connected.
        StandIn.idleUntil(() -> {
            try {
                return StandIn.server().pushAd(StandIn.PHONE) > 0;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        View leftAd = activity.findViewById(R.id.leftAd);
        StandIn.idleUntil(() -> leftAd.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomAd).getVisibility());
        // The ad stays visible after 14 s and is gone once a full 15 s have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.VISIBLE, leftAd.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, leftAd.getVisibility());
        controller.pause().destroy();
        // Stops the socket client so that no connected socket outlives this test.
        SSocketClient.stop();
    }
}
