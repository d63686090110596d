/*
 * Checks the language picker and the home screen built from the chosen languages. On the picker,
 * it covers saving, refusing no language and refusing a fifth. On home, it covers the rows and
 * banner ads, the TV and web-series tabs, the message for a provider not paid for, clearing a
 * recycled item's logo, and home closed while it loads. setUp starts the server and resets
 * Config.MAIN_LOADED; tearDown calls StandIn.messagesTimedOut(). homeController logs StandIn.PHONE
 * in, flags languages as chosen and goes from the splash to MMainActivity. rows finds a service
 * type's ContentFragment, waits until it is visible and filled, and reads header/row pairs.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.adapter.ContentRecyclerAdapter;
import calvonex.skie.config.Config;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.language.MLanguageActivity;
import calvonex.skie.ui.mobile.main.ContentFragment;
import calvonex.skie.ui.mobile.main.MMainActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LanguageHomeTest {

    @Before
    public void setUp() {
        StandIn.server();
        Config.MAIN_LOADED = false; // each test is a fresh process
    }

    @After
    public void tearDown() {
        StandIn.messagesTimedOut();
    }

    @Test
    public void chosenLanguagesAreSavedAndHomeShowsContentInThem() {
        StandIn.loggedIn(StandIn.PHONE);
        Robolectric.buildActivity(MSplashActivity.class).setup();
        // Logged in with no language chosen, the splash starts MLanguageActivity, which is built
        // from that intent.
        MLanguageActivity languages = Robolectric.buildActivity(MLanguageActivity.class, StandIn.nextStarted(MLanguageActivity.class)).setup().get();
        RecyclerView grid = languages.findViewById(R.id.language_recycler);
        // The grid fills after loading, and five children is the full list the assertion below
        // names.
        StandIn.idleUntil(() -> grid.getChildCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.language)).getText().toString());
        assertEquals(Arrays.asList("English", "Hindi", "Tamil", "Telugu", "Malayalam"), names);

        // Tapping English and Hindi and saving stores the query languages as en,hi. The saved
        // choice then filters the home rows.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        languages.findViewById(R.id.save).performClick();
        MMainActivity main = Robolectric.buildActivity(MMainActivity.class, StandIn.nextStarted(MMainActivity.class)).setup().get();
        assertEquals("en,hi", Preference.getQueryLanguages());
        Map<String, RecyclerView> rows = rows(main, "HOME");
        assertEquals(2, rows.get("Movies").getAdapter().getItemCount()); // mv1 (en), mv2 (hi), not mv3 (ta)
        assertEquals(2, rows.get("Live TV").getAdapter().getItemCount());
    }

    @Test
    public void savingWithNoLanguageIsRefused() {
        StandIn.loggedIn(StandIn.PHONE);
        // Built directly without the splash; being logged in is all this screen needs here.
        MLanguageActivity languages = Robolectric.buildActivity(MLanguageActivity.class).setup().get();
        RecyclerView grid = languages.findViewById(R.id.language_recycler);
        StandIn.idleUntil(() -> grid.getChildCount() == 5);
        languages.findViewById(R.id.save).performClick();
        StandIn.idleUntil(() -> StandIn.shows(languages.getWindow().getDecorView(), "Please select any language"));
        // The refusal starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFifthLanguageIsRefusedAndFourAreSaved() {
        StandIn.loggedIn(StandIn.PHONE);
        MLanguageActivity languages = Robolectric.buildActivity(MLanguageActivity.class).setup().get();
        RecyclerView grid = languages.findViewById(R.id.language_recycler);
        StandIn.idleUntil(() -> grid.getChildCount() == 5);
        // All five tiles are tapped. The fifth (index 4) is refused with a message and stays
        // unchecked, so save stores only the first four.
        for (int i = 0; i < 5; i++)
            grid.getChildAt(i).performClick();
        StandIn.idleUntil(() -> StandIn.shows(languages.getWindow().getDecorView(), "You can select only four languages"));
        assertEquals(View.GONE, grid.getChildAt(4).findViewById(R.id.language_checked).getVisibility());
        languages.findViewById(R.id.save).performClick();
        assertEquals("en,hi,ta,te", Preference.getQueryLanguages());
    }

    @Test
    public void homeShowsRowsAdsAndTheTvAndSeriesTabs() {
        MMainActivity main = home();
        // Compared as a list, so the order of the home rows is checked too.
        assertEquals(Arrays.asList("Movies", "TV Shows", "Web Series", "Live TV"), new ArrayList<>(rows(main, "HOME").keySet()));
        ViewGroup ads = fragment(main, "HOME").getView().findViewById(R.id.ad_pager);
        // A set makes the check independent of the order in which the pager keeps its child pages.
        Set<String> adLabels = new HashSet<>();
        for (int i = 0; i < ads.getChildCount(); i++)
            adLabels.add(((TextView) ads.getChildAt(i).findViewById(R.id.position)).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("1/2", "2/2")), adLabels); // HOME banners mv1, ws1

        // The TV tab bar shows TV and Live TV. Its first tab's fragment has service type TS, and
        // selecting the second shows the LIVE fragment's rows.
        main.findViewById(R.id.navigation_tv).performClick();
        TabLayout tvTab = main.findViewById(R.id.tv_tab);
        assertEquals(View.VISIBLE, tvTab.getVisibility());
        assertEquals(Arrays.asList("TV", "Live TV"), tabs(tvTab));
        assertEquals(Arrays.asList("Reality"), new ArrayList<>(rows(main, "TS").keySet()));
        tvTab.getTabAt(1).select();
        assertEquals(Arrays.asList("News", "Music"), new ArrayList<>(rows(main, "LIVE").keySet()));

        // The web-series tab bar's first tab is Movies, whose fragment has service type MV and
        // genre rows.
        main.findViewById(R.id.navigation_web_series).performClick();
        assertEquals(Arrays.asList("Movies", "Web Series"), tabs(main.findViewById(R.id.series_tab)));
        assertEquals(Arrays.asList("Drama", "Action", "Comedy"), new ArrayList<>(rows(main, "MV").keySet()));
        // The number stored at login still reads back after MMainActivity set Preference up again,
        // and the active-user heartbeat carries it.
        assertEquals(StandIn.PHONE, Preference.getSubscriberMobile());
        // Polls the server's active-user records until one carries StandIn.PHONE as phone_number.
        StandIn.idleUntil(() -> StandIn.server().activeUsers().stream().anyMatch(u -> StandIn.PHONE.equals(u.get("phone_number").getAsString())));
    }

    @Test
    public void rowItemOfAProviderNotPaidForShowsItsMessage() {
        MMainActivity main = home();
        RecyclerView movies = rows(main, "HOME").get("Movies");
        // Position 1 must be laid out before it can be clicked.
        StandIn.idleUntil(() -> movies.findViewHolderForAdapterPosition(1) != null);
        movies.findViewHolderForAdapterPosition(1).itemView.performClick(); // mv2, Partner Play
        // The refusal is a dialog, not a new screen, so no activity start is queued.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Subscribe to Skie Premium to watch Partner Play titles.",
                ((TextView) alert.findViewById(R.id.message)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowItemShowsNoLogoOfTheItemBefore() throws IOException {
        MMainActivity main = home();
        RecyclerView movies = rows(main, "HOME").get("Movies");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = movies.getAdapter();
        // Asking the adapter for position 0's view type gives a holder of the same kind that
        // ContentRecyclerAdapter binds, which the cast below needs.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(movies, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        ImageView logo = holder.itemView.findViewById(R.id.provider_image);
        StandIn.idleUntil(() -> logo.getDrawable() != null);

        // A new adapter whose only item is StandIn.bare("mv1") rebinds the holder. The logo must
        // be gone synchronously, since no idling comes between.
        new ContentRecyclerAdapter(main, "HOME", Arrays.asList(StandIn.bare("mv1"))).bindViewHolder((ContentRecyclerAdapter.HomeItemHolder) holder, 0);
        assertNull(logo.getDrawable());
    }

    @Test
    public void homeClosedWhileItsRowsLoadEndsQuietly() {
        // The controller is kept, not just the activity, so the test can drive the lifecycle down.
        ActivityController<MMainActivity> controller = homeController();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the rows are asked for
        // Pause, stop and destroy run while the row requests may still be outstanding, and
        // StandIn.settled() follows. With no assertion of its own, the test fails only if
        // something throws.
        controller.pause().stop().destroy();
        StandIn.settled();
    }

    private static MMainActivity home() {
        return homeController().get();
    }

    /**
     * Setting the language flag before the splash runs sends it to home instead of the language
     * screen. The controller is returned already set up.
     */
    private static ActivityController<MMainActivity> homeController() {
        StandIn.loggedIn(StandIn.PHONE);
        Preference.setLanguageAdded(true);
        Robolectric.buildActivity(MSplashActivity.class).setup();
        return Robolectric.buildActivity(MMainActivity.class, StandIn.nextStarted(MMainActivity.class)).setup();
    }

    /**
     * Returns the first attached ContentFragment with that service type, or null if none is
     * attached yet.
     */
    private static Fragment fragment(MMainActivity main, String tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof ContentFragment && tab.equals(((ContentFragment) fragment).getServiceType()))
                return fragment;
        return null;
    }

    /** The tab's rows, header text to row, once loaded. */
    private static Map<String, RecyclerView> rows(MMainActivity main, String tab) {
        // The fragment is looked up afresh on each poll. isVisible limits the wait to the tab on
        // screen, and a non-empty recycler means its rows have arrived.
        StandIn.idleUntil(() -> fragment(main, tab) != null && fragment(main, tab).isVisible()
                && ((ViewGroup) fragment(main, tab).getView().findViewById(R.id.recycler)).getChildCount() > 0);
        ViewGroup list = fragment(main, tab).getView().findViewById(R.id.recycler);
        Map<String, RecyclerView> rows = new LinkedHashMap<>();
        // Same pairing as in DetailTest: header at an even index, its row right after it. A
        // trailing unpaired header is skipped.
        for (int i = 0; i + 1 < list.getChildCount(); i += 2)
            rows.put(((TextView) list.getChildAt(i)).getText().toString(), (RecyclerView) list.getChildAt(i + 1));
        return rows;
    }

    private static List<String> tabs(TabLayout tabLayout) {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            tabs.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return tabs;
    }
}
