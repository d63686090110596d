/*
 * Drives the phone playback screens end to end under Robolectric against a stub HTTP server. Each
 * test logs a subscriber in, runs the splash to validate, opens a detail or home screen, clicks
 * play, then checks which activity the click started and what it loads. paid and validated set the
 * subscription state, so they run before any screen is built. The Choreographer is paused before
 * each test and resumed after it, so looping animations advance only when a test moves the main
 * looper's clock. The live test also has the server push an ad over the socket, then lets fifteen
 * seconds pass and expects the ad views hidden.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.adapter.LiveRecyclerAdapter;
import calvonex.skie.client.HttpClient;
import calvonex.skie.client.SSocketClient;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.detail.MDetailActivity;
import calvonex.skie.ui.mobile.main.MMainActivity;
import calvonex.skie.ui.mobile.player.MLivePlayerActivity;
import calvonex.skie.ui.mobile.player.MPlayerActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import calvonex.skie.ui.web_player.Extension;
import calvonex.skie.ui.web_player.GeckoPlayerActivity;
import stubs.server.StubServer;

/** Play on demand and live TV. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** The second subscriber pays here, so the first one stays unpaid for every other test. */
    private static final String PAYING = "9123456780";

    /**
     * Every test reads the activity a click started from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests build expected media URLs from its baseUrl, and call markPaid and pushAd on it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // The players' loader animates without end: frames run only as the tests advance the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // setPaused is static state on the shadow, so it is reset after each test rather than left
        // paused for whatever runs next.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * A title covered by the paid Premium plan must start MPlayerActivity, not the web player. The
     * ExoPlayer media item is then read to check the link is the server's /media/mv1.m3u8.
     */
    @Test
    public void paidTitlePlaysTheProviderLinkInThePhonePlayer() throws Exception {
        paid();
        MDetailActivity detail = detail("mv1");
        detail.findViewById(R.id.play_content_card).performClick();

        // getNextStartedActivity removes the intent from the shadow's queue, so a later call in
        // the same test sees only what starts after it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The player is built from the exact intent the detail screen sent, so its extras reach it
        // as they would in the app.
        MPlayerActivity player = Robolectric.buildActivity(MPlayerActivity.class, next).setup().get();
        PlayerView view = player.findViewById(R.id.player_view);
        assertEquals(server.baseUrl() + "/media/mv1.m3u8", view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void webTitleOpensTheWebPlayerUntilTheVideoEnds() throws Exception {
        paid();
        Config.initGeckoSession(app); // as MMainActivity does on start
        MDetailActivity detail = detail("mv2");
        detail.findViewById(R.id.play_content_card).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GeckoPlayerActivity.class.getName(), next.getComponent().getClassName());
        GeckoPlayerActivity player = Robolectric.buildActivity(GeckoPlayerActivity.class, next).setup().get();
        org.mozilla.geckoview.GeckoView gecko = player.findViewById(R.id.gecko_view);
        // The Gecko session is not there right after setup, so the looper is idled until it exists
        // before its loaded URIs are read.
        StandIn.idleUntil(() -> gecko.getSession() != null);
        assertEquals(server.baseUrl() + "/media/web/mv2?token=partner-token", gecko.getSession().loadedUris().get(0));

        // Posts messages as the page's extension would: after Finished the Gecko view shows and
        // the loader is gone, and after VideoEnded the activity is finishing.
        Extension.post(player, "Finished");
        assertEquals(View.VISIBLE, gecko.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_loader).getVisibility());
        Extension.post(player, "VideoEnded");
        assertTrue(player.isFinishing());
    }

    /**
     * The default phone never goes through paid(), so it stays unpaid. The click must start
     * nothing and show the provider's message in an alert.
     */
    @Test
    public void unpaidSubscriberGetsTheProviderMessageInsteadOfPlayback() throws Exception {
        StandIn.loggedIn(StandIn.PHONE);
        validated();
        MDetailActivity detail = detail("mv1");
        detail.findViewById(R.id.play_content_card).performClick();

        assertNull(shadowOf(app).getNextStartedActivity());
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message);
        assertEquals("Subscribe to a plan with Skie Originals to watch this.", message.getText().toString());
    }

    @Test
    public void liveChannelPlaysSwitchesToARelatedOneAndShowsThePushedAd() throws Exception {
        paid();
        // Config.MAIN_LOADED is static and may be left true by an earlier test, so it is reset
        // before home is built.
        Config.MAIN_LOADED = false;
        // The wait further down compares against this to tell this player's socket from one an
        // earlier test left.
        Object earlierSocket = SSocketClient.getClientSocket();
        MMainActivity main = Robolectric.buildActivity(MMainActivity.class).setup().get();
        // rowAfter waits until the Live TV row has at least one card laid out, so child 0 exists
        // for the click.
        RecyclerView row = rowAfter(main.findViewById(R.id.fragment_container), "Live TV");
        row.getChildAt(0).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MLivePlayerActivity.class.getName(), next.getComponent().getClassName());
        MLivePlayerActivity live = Robolectric.buildActivity(MLivePlayerActivity.class, next).setup().get();
        PlayerView view = live.findViewById(R.id.player_view);
        assertEquals(server.baseUrl() + "/media/live1.m3u8", view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // Locked, a tap on the picture shows the lock alone; unlocking brings the controls back.
        View lock = live.findViewById(R.id.exo_control_lock), back = live.findViewById(R.id.exo_back);
        lock.performClick();
        // Lets the lock's click settle, so the tap below is handled with the lock already on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(view);
        // A second of quiet, so that the swipe below is not taken for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lock.isShown());
        assertFalse(back.isShown());
        lock.performClick();
        assertTrue(back.isShown() && live.findViewById(R.id.exo_show_related).isShown());

        // The drag runs from y 400 to y 100 on the player view and opens the related channels
        // panel.
        swipeUp(view);
        RecyclerView related = live.findViewById(R.id.exo_recycler);
        // The panel turns visible first and its list fills later. The second wait needs three
        // channels and at least two rows laid out, so child 1 exists.
        StandIn.idleUntil(() -> live.findViewById(R.id.exo_recycler_layout).getVisibility() == View.VISIBLE);
        StandIn.idleUntil(() -> related.getAdapter().getItemCount() == 3 && related.getChildCount() > 1);
        TextView second = related.getChildAt(1).findViewById(R.id.channel_name);
        assertEquals("Skie Music Hits", second.getText().toString());

        // A row rebound to a channel without a logo shows none from before.
        LiveRecyclerAdapter.HomeItemHolder first = (LiveRecyclerAdapter.HomeItemHolder) related.getChildViewHolder(related.getChildAt(0));
        ImageView logo = first.itemView.findViewById(R.id.provider_image);
        // The logo is awaited first, or the null check after rebinding would pass even if nothing
        // had been cleared.
        StandIn.idleUntil(() -> logo.getDrawable() != null);
        // A separate adapter over just StandIn.bare("live2") rebinds the first row's holder. The
        // same ImageView, which already showed a logo, must end with no drawable.
        new LiveRecyclerAdapter(live, Arrays.asList(StandIn.bare("live2"))).bindViewHolder(first, 0);
        assertNull(logo.getDrawable());
        // Clicking the second related row switches the same PlayerView to live2, checked by
        // polling the player's current media URI.
        related.getChildAt(1).performClick();
        StandIn.idleUntil(() -> view.getPlayer() != null && view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/media/live2.m3u8"));

        // Pushed only once this player's own socket has joined, not one another test left connected.
        StandIn.idleUntil(() -> SSocketClient.getClientSocket() != earlierSocket && SSocketClient.getClientSocket().connected());
        // Retried until the server returns a positive result for pushing to SUB1002, the
        // subscriber paid() logs in.
        StandIn.idleUntil(() -> pushAd() > 0);
        View left = live.findViewById(R.id.leftAd), bottom = live.findViewById(R.id.bottomAd);
        StandIn.idleUntil(() -> left.getVisibility() == View.VISIBLE && bottom.getVisibility() == View.VISIBLE);
        // Fifteen seconds of looper time pass, and both ad views must be hidden again by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
    }

    /**
     * An idleUntil lambda cannot throw a checked IOException, so the call is wrapped here. A
     * failure fails the test as an AssertionError.
     */
    private int pushAd() {
        try {
            return server.pushAd("SUB1002");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logged in as the second subscriber, with a paid Premium plan (both providers), validated. */
    private void paid() throws Exception {
        // Logs in PAYING, then overwrites the stored login info, keeping the current token. The
        // payment request below is then made for subscriber SUB1002 under operator op1.
        StandIn.loggedIn(PAYING);
        JsonObject login = new JsonObject();
        login.addProperty("token", Preference.getToken());
        login.addProperty("operator_id", "op1");
        login.addProperty("subscriber_id", "SUB1002");
        Preference.loginInfo(login.toString());
        // Bundle b2 is requested through the app's own HTTP client. The returned payment_link_id
        // is then marked paid directly on the server, without going through a payment page.
        JsonObject payment = HttpClient.getPaymentUrl("b2").execute().body();
        server.markPaid(payment.get("payment_link_id").getAsString());
        // Validation runs after the payment, so the splash sees the paid plan.
        validated();
    }

    /** Runs the splash as the app does, which validates the subscription, and takes its next screen. */
    private void validated() {
        // setup() drives the splash through create, start and resume, where it validates.
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted();
    }

    /**
     * Fetches the title from the server by content_id, puts it as JSON in the content extra, and
     * builds the detail screen from that intent.
     */
    private MDetailActivity detail(String contentId) throws Exception {
        JsonObject query = new JsonObject();
        query.addProperty("content_id", contentId);
        ContentResponse.Data content = HttpClient.getContents(query).execute().body();
        Intent intent = new Intent(app, MDetailActivity.class).putExtra("content", Config.gson.toJson(content, ContentResponse.Data.class));
        return Robolectric.buildActivity(MDetailActivity.class, intent).setup().get();
    }

    /** The row of cards under a home header, once loaded and laid out. */
    private static RecyclerView rowAfter(ViewGroup container, String header) {
        // The lambda can only capture effectively final locals, so it stores the row it finds in a
        // one-element array.
        RecyclerView[] row = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            row[0] = find(container, header);
            // A row that is found but still has no children keeps the wait going.
            return row[0] != null && row[0].getChildCount() > 0;
        });
        return row[0];
    }

    /**
     * Depth-first search. Within each group, a TextView whose text equals the header and is
     * followed directly by a RecyclerView sibling yields that sibling; otherwise each child is
     * searched in turn. Returns null for a view that is not a group, or when nothing matches.
     */
    private static RecyclerView find(View view, String header) {
        if (!(view instanceof ViewGroup))
            return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The i + 1 bound check keeps a header that is the group's last child from reading
            // past the end.
            if (child instanceof TextView && header.equals(((TextView) child).getText().toString())
                    && i + 1 < group.getChildCount() && group.getChildAt(i + 1) instanceof RecyclerView)
                return (RecyclerView) group.getChildAt(i + 1);
            RecyclerView found = find(child, header);
            if (found != null)
                return found;
        }
        return null;
    }

    private static void tap(View view) {
        // Both events share a down time from the looper clock. The up comes 20 ms later at the
        // same point, x 100 and y 400, so it reads as a tap and not a move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static void swipeUp(View view) {
        // Down at y 400, a move to y 300, then up at y 100 within 40 ms: a 300-pixel upward drag
        // along one vertical line.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
