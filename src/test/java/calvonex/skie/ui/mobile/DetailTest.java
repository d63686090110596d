/*
 * Drives the app from the splash through the home list into the detail screen. It checks what
 * detail shows for a web series, a movie and a TV show, how the season picker swaps the episode
 * row, which player a row item opens, and that a rebound item drops the images of the item before.
 * setUp pays for PAID_PHONE before any screen starts: it asks the server for a payment link with a
 * token issued for that number, marks the link paid, then logs the number in and flags languages
 * as chosen. The helpers stack up: detailOf uses home, homeList, rows and item.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.adapter.DetailRecyclerAdapter;
import calvonex.skie.config.Config;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.detail.MDetailActivity;
import calvonex.skie.ui.mobile.main.ContentFragment;
import calvonex.skie.ui.mobile.main.MMainActivity;
import calvonex.skie.ui.mobile.player.MLivePlayerActivity;
import calvonex.skie.ui.mobile.player.MPlayerActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import stubs.server.StubServer;

/** Detail and what a home row item opens, for the second subscriber with Skie Basic (provider p1) paid. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * The number setUp issues a token for, pays for and logs in, so every test in this class runs
     * as this subscriber.
     */
    private static final String PAID_PHONE = "9123456780";

    @Before
    public void setUp() throws IOException {
        Config.MAIN_LOADED = false; // each test is a fresh process
        StubServer server = StandIn.server();
        // The token goes in the X-ACCESS-TOKEN header. The reply body is read in full as UTF-8
        // JSON, and its payment_link_id is passed to markPaid, so payment is recorded before the
        // login below.
        URLConnection payment = new URL(server.apiUrl() + "v1/payment/b1").openConnection();
        payment.setRequestProperty("X-ACCESS-TOKEN", server.issueToken(PAID_PHONE));
        try (InputStream in = payment.getInputStream()) {
            JsonObject link = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            server.markPaid(link.get("payment_link_id").getAsString());
        }
        // With login and the language flag both set, the splash built in home() starts
        // MMainActivity, not the language screen, as
        // MobileStartTest.loggedInGoesToLanguagesUntilChosenThenHome checks.
        StandIn.loggedIn(PAID_PHONE);
        Preference.setLanguageAdded(true);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledEpisodeRowShowsNoImageOrLogoOfTheItemBefore() throws IOException {
        MDetailActivity detail = detailOf("Web Series", 0); // ws1
        RecyclerView episodes = rows(() -> detail.findViewById(R.id.row_recycler)).get("Season 1");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = episodes.getAdapter();
        // The holder is created and bound straight on the episode adapter, outside the
        // RecyclerView's own layout, with view type 0. The test waits until both its background
        // image and its provider logo have loaded.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(episodes, 0);
        adapter.bindViewHolder(holder, 0);
        ImageView image = holder.itemView.findViewById(R.id.content_image);
        ImageView logo = holder.itemView.findViewById(R.id.provider_image);
        StandIn.idleUntil(() -> image.getBackground() != null && logo.getDrawable() != null);

        // Rebinding the same holder through a new adapter whose only item is StandIn.bare("ws1")
        // must clear both images. The cast throws ClassCastException unless the episode adapter
        // made a HomeItemHolder. The background is polled, but the logo is asserted at once.
        new DetailRecyclerAdapter(detail, Arrays.asList(StandIn.bare("ws1")), episodes.getLayoutManager()).bindViewHolder((DetailRecyclerAdapter.HomeItemHolder) holder, 0);
        StandIn.idleUntil(() -> image.getBackground() == null);
        assertNull(logo.getDrawable());
    }

    @Test
    public void webSeriesShowsItsEpisodesAndOneOpensThePlayer() {
        MDetailActivity detail = detailOf("Web Series", 0); // ws1
        assertEquals("City of Echoes", ((TextView) detail.findViewById(R.id.content_name)).getText().toString());
        Map<String, RecyclerView> seasons = rows(() -> detail.findViewById(R.id.row_recycler));
        assertEquals(Arrays.asList("Season 1"), new ArrayList<>(seasons.keySet()));
        RecyclerView episodes = seasons.get("Season 1");
        assertEquals(2, episodes.getAdapter().getItemCount());
        // item waits until position 0 has a bound holder before its title is read.
        View first = item(episodes, 0);
        assertEquals("City of Echoes E1", ((TextView) first.findViewById(R.id.content_title)).getText().toString());
        RecyclerView languages = detail.findViewById(R.id.audio_languages_recycler); // "en,hi"
        assertEquals(2, languages.getChildCount()); // side by side within the phone's width

        // Clicking an episode opens the player straight from detail.
        first.performClick();
        StandIn.nextStarted(MPlayerActivity.class);
    }

    @Test
    public void movieShowsRecommendationsAndPlays() {
        MDetailActivity detail = detailOf("Movies", 0); // mv1: Drama, Adventure
        Map<String, RecyclerView> rows = rows(() -> detail.findViewById(R.id.row_recycler));
        assertEquals(Arrays.asList("Recommendations"), new ArrayList<>(rows.keySet()));
        assertEquals(2, rows.get("Recommendations").getAdapter().getItemCount()); // mv3 and ws1 share Drama
        // On a movie, the play card itself opens the player; no episode row is involved.
        detail.findViewById(R.id.play_content_card).performClick();
        StandIn.nextStarted(MPlayerActivity.class);
    }

    @Test
    public void tvShowSeasonPickerSwitchesTheEpisodes() {
        MDetailActivity detail = detailOf("TV Shows", 0); // ts1: two seasons
        assertEquals(2, rows(() -> detail.findViewById(R.id.row_recycler)).get("Season 1").getAdapter().getItemCount());
        // The picker opens season_layout, in which Season 2 sits at position 1 of season_recycler.
        detail.findViewById(R.id.select_season).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.season_layout).getVisibility());
        TextView season2 = item(detail.findViewById(R.id.season_recycler), 1).findViewById(R.id.single_title);
        assertEquals("Season 2", season2.getText().toString());
        season2.performClick();
        // The Season 2 row appears only after its episodes load, so the test polls for the key.
        // The picker closes once a season is chosen.
        StandIn.idleUntil(() -> rows(() -> detail.findViewById(R.id.row_recycler)).containsKey("Season 2"));
        assertEquals(1, rows(() -> detail.findViewById(R.id.row_recycler)).get("Season 2").getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.season_layout).getVisibility());
    }

    @Test
    public void liveRowItemOpensTheLivePlayer() {
        // Live TV row items skip detail and open the live player.
        MMainActivity main = home();
        item(rows(() -> homeList(main)).get("Live TV"), 0).performClick();
        StandIn.nextStarted(MLivePlayerActivity.class);
    }

    /**
     * Clicks the item at position in the named home row. It then builds MDetailActivity from the
     * very intent that click started, so detail gets whatever extras the app put there.
     */
    private static MDetailActivity detailOf(String row, int position) {
        MMainActivity main = home();
        item(rows(() -> homeList(main)).get(row), position).performClick();
        return Robolectric.buildActivity(MDetailActivity.class, StandIn.nextStarted(MDetailActivity.class)).setup().get();
    }

    /**
     * The splash is set up only for the activity it starts. Home is built from that intent and set
     * up before it is returned.
     */
    private static MMainActivity home() {
        Robolectric.buildActivity(MSplashActivity.class).setup();
        return Robolectric.buildActivity(MMainActivity.class, StandIn.nextStarted(MMainActivity.class)).setup().get();
    }

    /**
     * Returns the recycler of the ContentFragment whose service type is HOME, or null while no
     * such fragment is attached. rows() keeps polling while it is null.
     */
    private static ViewGroup homeList(MMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof ContentFragment && "HOME".equals(((ContentFragment) fragment).getServiceType()))
                return fragment.getView().findViewById(R.id.recycler);
        return null;
    }

    /** Header text to row, once the list has rows. */
    private static Map<String, RecyclerView> rows(Supplier<ViewGroup> list) {
        // The list comes from a Supplier, so each poll and read looks the view up again rather
        // than holding one found before layout.
        StandIn.idleUntil(() -> list.get() != null && list.get().getChildCount() > 0);
        Map<String, RecyclerView> rows = new LinkedHashMap<>();
        // Children alternate: a header TextView, then its RecyclerView. i + 1 < count drops an
        // unpaired last header; for example, 5 children give the pairs (0,1) and (2,3).
        // LinkedHashMap keeps screen order, which tests compare as lists.
        for (int i = 0; i + 1 < list.get().getChildCount(); i += 2)
            rows.put(((TextView) list.get().getChildAt(i)).getText().toString(), (RecyclerView) list.get().getChildAt(i + 1));
        return rows;
    }

    private static View item(RecyclerView row, int position) {
        // findViewHolderForAdapterPosition is null until that position is laid out and bound, so
        // the poll waits for it.
        StandIn.idleUntil(() -> row.findViewHolderForAdapterPosition(position) != null);
        return row.findViewHolderForAdapterPosition(position).itemView;
    }
}
