/*
 * Robolectric tests for SearchActivity's on-screen keyboard search: result tabs with counts per
 * type, the message for short or unmatched queries, a teardown while a failing request is still
 * pending, and a search after the screen is recreated. setUp logs in and loads the validation
 * answer into Config before building the screen through a controller, which the tests keep so they
 * can drive its lifecycle. The search helper taps keys found by their text, then the enter key.
 */
package calvonex.skie.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.ui.tv.search.SearchActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvSearchTest {

    /**
     * Kept for pause, destroy and recreate calls.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void setUp() throws IOException {
        StandIn.server();
        StandIn.loggedIn(StandIn.PHONE);
        TvStandIn.validated(); // as the splash does before any screen
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
    }

    /** Types on the on-screen keyboard, key by key, then presses its search key. */
    private void search(String... keys) {
        // Keys are found by their label inside the keyboard layout.
        View root = activity.findViewById(R.id.key_layout);
        for (String key : keys)
            StandIn.withText(root, key).performClick();
        activity.findViewById(R.id.enter).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void keyboardQueryFillsTheGridWithTabsByType() {
        search("I", "G", "H");
        TextView all = activity.findViewById(R.id.all);
        StandIn.idleUntil(() -> all.getVisibility() == View.VISIBLE);
        assertEquals("IGH", text(R.id.search_text));
        // "IGH" matches two items, one movie and one web series; the live tab is hidden because it
        // has no results.
        assertEquals("ALL (2)", text(R.id.all));
        assertEquals("Movies (1)", text(R.id.movies));
        assertEquals("Web Series (1)", text(R.id.web_series));
        assertEquals(View.GONE, activity.findViewById(R.id.live_tv).getVisibility());
        // The results grid is leanback's browse_grid inside the search fragment, and it fills
        // after the tabs appear.
        VerticalGridView grid = activity.findViewById(R.id.search_fragment).findViewById(androidx.leanback.R.id.browse_grid);
        StandIn.idleUntil(() -> grid.getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_fragment).getVisibility());
    }

    @Test
    public void shortOrUnmatchedQueriesShowTheAppsMessage() {
        // Two letters are too few to search, so the message stays and the results stay invisible.
        search("K", "I");
        assertEquals("Type a name and press search", text(R.id.search_message));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_fragment).getVisibility());

        // Typed text is kept between searches, so this query is "KIXYZ", which matches nothing.
        search("X", "Y", "Z");
        StandIn.idleUntil(() -> text(R.id.search_message).startsWith("No results found for"));
        assertTrue(text(R.id.search_message).contains("KIXYZ"));
        assertEquals(View.GONE, activity.findViewById(R.id.all).getVisibility());
    }

    @Test
    public void searchLeftBeforeTheServerFailsEndsQuietly() {
        // setDown(false) in finally restores the server for later tests.
        StandIn.server().setDown(true);
        try {
            search("I", "G", "H");
            // The screen is destroyed while the failing request may still be pending; settled lets
            // that work run afterwards.
            controller.pause().stop().destroy();
            StandIn.settled();
        } finally {
            StandIn.server().setDown(false);
        }
    }

    @Test
    public void recreatedScreenSearchesOn() {
        // The field is reassigned because the helpers read the recreated instance.
        activity = controller.recreate().get();
        search("I", "G", "H");
        StandIn.idleUntil(() -> text(R.id.all).equals("ALL (2)"));
    }
}
