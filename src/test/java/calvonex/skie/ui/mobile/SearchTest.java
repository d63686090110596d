/*
 * Tests phone search under Robolectric with native graphics, so views measure and lay out with
 * real text sizes and the on-screen checks mean something. setUp logs the default phone in, runs
 * the splash, opens home with MAIN_LOADED cleared and taps its search button. The started intent
 * must target SearchActivity, which each test then drives through its on-screen keyboard. Keys are
 * found and clicked by their text, and the search key by its content description.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.config.Config;
import calvonex.skie.ui.mobile.main.MMainActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import calvonex.skie.ui.tv.search.SearchActivity;

/** Search from the phone's home screen, laid out with real text metrics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh in setUp. Every helper below searches this activity's decor view.
     */
    private SearchActivity search;

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.loggedIn(StandIn.PHONE);
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted();
        Config.MAIN_LOADED = false;
        MMainActivity main = Robolectric.buildActivity(MMainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    @Test
    public void typedNameFindsTheTitle() {
        // The result card appears only after the query is answered, hence the wait before reading
        // it.
        type("K", "I", "T");
        StandIn.idleUntil(() -> find(search, "Kitchen Masters") != null);
        View card = find(search, "Kitchen Masters");
        assertTrue(card.isShown());
        // A phone's screen holds the keys (K is in the keyboard's right half) and the whole card found.
        while (!(card.getParent() instanceof RecyclerView))
            card = (View) card.getParent();
        assertTrue(wholeOnScreen(find(search, "K")));
        assertTrue(wholeOnScreen(card));
    }

    @Test
    public void noMatchOrShortQueryShowsTheMessage() {
        // With no match, the message names the typed text.
        type("X", "Y", "Z");
        TextView message = search.findViewById(R.id.search_message);
        StandIn.idleUntil(() -> message.getText().toString().startsWith("No results found for"));
        assertTrue(message.getText().toString().contains("XYZ"));

        // Two deletes from XYZ leave one letter, and the message goes back to the prompt.
        type("Delete", "Delete"); // "X" is too short to send
        assertEquals("Type a name and press search", message.getText().toString());
    }

    /** Presses the on-screen keys, then the search key. */
    private void type(String... keys) {
        for (String key : keys)
            find(search, key).performClick();
        // The search key is found by content description rather than text, so it gets its own
        // search.
        enter(search.getWindow().getDecorView());
    }

    /**
     * Depth-first through the view tree. It clicks the first view whose content description is
     * exactly Enter and stops there. String.valueOf turns a missing description into the text
     * null, which never matches.
     */
    private static boolean enter(View view) {
        if ("Enter".contentEquals(String.valueOf(view.getContentDescription())))
            return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (enter(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
    }

    private static boolean wholeOnScreen(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when nothing shows. Otherwise the clipped rectangle must
        // equal the view's full size, so a view cut at any edge fails; for example, a 200 by 120
        // card showing 200 by 80 is not whole.
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    private static View find(Activity activity, String text) {
        return StandIn.withText(activity.getWindow().getDecorView(), text);
    }
}
