/*
 * Robolectric tests that drive the TV language picker and the TMainActivity home with clicks and
 * D-pad key presses, then check toasts, dialogs, saved Preference values and the activities
 * started. Cards load asynchronously, so each test waits with StandIn.idleUntil before it touches
 * them, and finds them through Tv.card with a predicate over the bound item. The language and
 * content helpers narrow that predicate to a Language by name or a ContentResponse.Data by title,
 * and both return null while no such card is shown. Two tests also hold an ActivityController so
 * they can pause, resume and destroy the home and watch its timer thread and pending work.
 */
package calvonex.skie.ui.tv;

import static calvonex.skie.StandIn.nextStarted;
import static calvonex.skie.ui.tv.Tv.card;
import static calvonex.skie.ui.tv.Tv.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.client.HttpClient;
import calvonex.skie.model.Apps;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Language;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.detail.TDetailActivity;
import calvonex.skie.ui.tv.language.TLanguageActivity;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.ui.tv.player.TLivePlayerActivity;
import stubs.server.StubServer;

/** Languages and home on a TV screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvLanguageHomeTest {

    /**
     * Second subscriber, logged in and paid for only in paidItemsOpenTheDetailOrLive, so the other
     * tests here stay on the unpaid StandIn.PHONE and see the plan refusals.
     */
    private static final String PAID_PHONE = "9123456780";

    /**
     * Kept so tests can read the heartbeats the server recorded and mark a payment as paid.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    /**
     * Matches on the exact language name; the result is null until the language cards are bound,
     * which the idleUntil waits rely on.
     */
    private static View language(View root, String name) {
        return card(root, item -> item instanceof Language && ((Language) item).getLanguageName().equals(name));
    }

    private static View content(View root, String title) {
        // Written as title.equals(...) so an item with a null title simply fails to match instead
        // of throwing.
        return card(root, item -> item instanceof ContentResponse.Data && title.equals(((ContentResponse.Data) item).getTitle()));
    }

    /**
     * Precondition: a dialog has already been shown, since the message is read from the latest
     * AlertDialog's message view.
     */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void choosesALanguageAndSavesIntoHome() {
        StandIn.loggedIn(StandIn.PHONE);
        TLanguageActivity activity = Robolectric.buildActivity(TLanguageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The language list arrives asynchronously, so the card is looked up only once it exists.
        StandIn.idleUntil(() -> language(root, "English") != null);
        View english = language(root, "English");

        // A click toggles the card's check mark on.
        english.performClick();
        assertEquals(View.VISIBLE, english.findViewById(R.id.language_check).getVisibility());
        // D-pad down from the card must move focus onto the Save button.
        press(english, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(activity.binding.save.isFocused());
        activity.binding.save.performClick();

        // Saving with one language chosen opens the home screen and stores the language code.
        nextStarted(TMainActivity.class);
        assertEquals("en", Preference.getQueryLanguages());
    }

    @Test
    public void saveNeedsALanguageAndTheLastOneStays() {
        StandIn.loggedIn(StandIn.PHONE);
        TLanguageActivity activity = Robolectric.buildActivity(TLanguageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        StandIn.idleUntil(() -> language(root, "Hindi") != null);

        // Save with nothing selected is refused with a toast and starts nothing.
        activity.binding.save.performClick();
        assertEquals("Please select any language", ShadowToast.getTextOfLatestToast());
        View hindi = language(root, "Hindi");
        hindi.performClick();
        // The second click would clear the only selection, so it is refused and Hindi's check mark
        // stays visible.
        hindi.performClick();
        assertEquals("You should select at-least one language", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hindi.findViewById(R.id.language_check).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aFifthLanguageIsRefused() {
        StandIn.loggedIn(StandIn.PHONE);
        TLanguageActivity activity = Robolectric.buildActivity(TLanguageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        StandIn.idleUntil(() -> language(root, "Malayalam") != null);
        // Five selections in a row; the first four are accepted and the fifth is over the limit.
        for (String name : new String[] {"English", "Hindi", "Tamil", "Telugu", "Malayalam"})
            language(root, name).performClick();

        assertEquals("You can select only 4 language", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, language(root, "Malayalam").findViewById(R.id.language_check).getVisibility());
        // No Save click comes before this, so the selections are in Preference as they are
        // toggled, in the order they were clicked.
        assertEquals("en,hi,ta,te", Preference.getQueryLanguages());
    }

    @Test
    public void languagePageInHomeChoosesWithTheDpadAndHomeFollows() {
        TMainActivity home = Tv.home(StandIn.PHONE);
        View root = home.getWindow().getDecorView();
        StandIn.idleUntil(() -> content(root, "Skie Music Hits") != null);
        home.findViewById(R.id.languages_BG).performClick();
        // Waits until the in-home language page has inflated and all five language cards are laid
        // out.
        StandIn.idleUntil(() -> home.findViewById(R.id.language_recycler) != null
                && ((RecyclerView) home.findViewById(R.id.language_recycler)).getChildCount() == 5);
        RecyclerView grid = home.findViewById(R.id.language_recycler);

        // DPAD_CENTER on the first and third cards selects them; the grid order gives "en,ta".
        press(grid.getChildAt(0), KeyEvent.KEYCODE_DPAD_CENTER);
        press(grid.getChildAt(2), KeyEvent.KEYCODE_DPAD_CENTER);
        home.findViewById(R.id.save).performClick();
        assertEquals("Language Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("en,ta", Preference.getQueryLanguages());

        // Going back to home reloads the rows for the new languages: a Tamil item appears and the
        // earlier default row item is gone.
        home.findViewById(R.id.home_BG).performClick();
        StandIn.idleUntil(() -> content(root, "Skie News Tamil") != null);
        assertNull(content(root, "Skie Music Hits"));
    }

    @Test
    public void languagePageInHomeRefusesAFifthLanguage() {
        TMainActivity home = Tv.home(StandIn.PHONE);
        home.findViewById(R.id.languages_BG).performClick();
        StandIn.idleUntil(() -> home.findViewById(R.id.language_recycler) != null
                && ((RecyclerView) home.findViewById(R.id.language_recycler)).getChildCount() == 5);
        RecyclerView grid = home.findViewById(R.id.language_recycler);

        // Five DPAD_CENTER presses; only the fifth is refused, with this page's own toast wording,
        // which differs from TLanguageActivity's.
        for (int i = 0; i < 5; i++)
            press(grid.getChildAt(i), KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("You can select only four languages", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.save).performClick();
        // Save stores the four accepted languages.
        assertEquals("en,hi,ta,te", Preference.getQueryLanguages());
    }

    @Test
    public void homeShowsRowsWithBannerReportsTheUserAndTheMenuSwitchesToLive() {
        // Number of heartbeats recorded before this home opens, so the later check only looks at
        // reports sent since.
        int beats = server.activeUsers().size();
        TMainActivity home = Tv.home(StandIn.PHONE);
        View root = home.getWindow().getDecorView();
        StandIn.idleUntil(() -> content(root, "Kitchen Masters") != null);
        TextView title = home.findViewById(R.id.title);
        // The banner title settles on the first row item once the rows are shown.
        StandIn.idleUntil(() -> "The Long Road".contentEquals(title.getText()));
        // Passes once a heartbeat sent after the home opened carries the logged-in phone number.
        StandIn.idleUntil(() -> server.activeUsers().subList(beats, server.activeUsers().size()).stream().anyMatch(u -> u.has("phone_number") && StandIn.PHONE.equals(u.get("phone_number").getAsString())));

        // D-pad left from a row card opens the side menu, where the live label is shown.
        press(content(root, "The Long Road"), KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, home.findViewById(R.id.live_TV).getVisibility());
        // Choosing live hides that label and swaps the rows for live channels.
        home.findViewById(R.id.live_BG).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.live_TV).getVisibility());
        StandIn.idleUntil(() -> content(root, "Skie News Tamil") != null);
        assertNull(content(root, "Kitchen Masters"));
    }

    @Test
    public void homeLeftBeforeTheBannerTurnsOverKeepsItForTheReturnAndEndsItsHeartbeatWhenClosed() throws Exception {
        // Threads alive before the home is built, so the timer thread it starts can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<TMainActivity> controller = Tv.homeController(StandIn.PHONE);
        View root = controller.get().getWindow().getDecorView();
        TextView title = controller.get().findViewById(R.id.title);
        StandIn.idleUntil(() -> "The Long Road".contentEquals(title.getText()));

        // Focus moves to another card, but the screen is paused before the banner can follow it.
        content(root, "Kitchen Masters").requestFocus();
        controller.pause();
        // One second passes while paused and the banner still shows the earlier item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("The Long Road", title.getText().toString());
        controller.resume();
        // After resume, the banner catches up with the focused card.
        StandIn.idleUntil(() -> "Kitchen Masters".contentEquals(title.getText()));

        // New threads named like java.util.Timer's default "Timer-" names; exactly one belongs to
        // this home.
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).collect(Collectors.toList());
        assertEquals(1, timers.size());
        // Destroying the home must end its heartbeat timer; join waits up to five seconds before
        // checking.
        controller.pause().stop().destroy();
        timers.get(0).join(5000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void aRecycledCardShowsNoLogoOfTheItemBefore() throws Exception {
        TMainActivity home = Tv.home(StandIn.PHONE);
        View root = home.getWindow().getDecorView();
        StandIn.idleUntil(() -> content(root, "The Long Road") != null);
        View card = content(root, "The Long Road");
        ImageView logo = card.findViewById(R.id.provider_image);
        // The provider logo loads asynchronously, so the test waits until the image view holds a
        // drawable.
        StandIn.idleUntil(() -> logo.getDrawable() != null);

        // Reaches the card's leanback view holder through its parent RecyclerView, as a recycled
        // row would.
        ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder) ((RecyclerView) card.getParent()).getChildViewHolder(card);
        // Rebinding the same view holder to the item from StandIn.bare("mv1") must clear the logo
        // left by the previous item.
        holder.getPresenter().onBindViewHolder(holder.getViewHolder(), StandIn.bare("mv1"));
        assertNull(logo.getDrawable());
    }

    @Test
    public void unpaidItemShowsTheProviderMessage() {
        TMainActivity home = Tv.home(StandIn.PHONE);
        View root = home.getWindow().getDecorView();
        StandIn.idleUntil(() -> content(root, "Kitchen Masters") != null);

        // An item outside the subscriber's plan shows the provider's message and starts nothing.
        content(root, "Kitchen Masters").performClick();

        assertEquals("Subscribe to a plan with Skie Originals to watch this.", alertMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void paidItemsOpenTheDetailOrLive() throws Exception {
        StandIn.loggedIn(PAID_PHONE);
        // Requests a payment link for bundle "b2" and marks it paid, so this subscriber's plan
        // covers the rows before the home opens.
        String payment = HttpClient.getPaymentUrl("b2").execute().body().get("payment_link_id").getAsString();
        server.markPaid(payment);
        TMainActivity home = Tv.home(PAID_PHONE);
        View root = home.getWindow().getDecorView();
        StandIn.idleUntil(() -> content(root, "Skie News 24") != null);

        // With the plan paid, a content item opens its detail screen and a live channel opens the
        // live player.
        content(root, "Kitchen Masters").performClick();
        nextStarted(TDetailActivity.class);
        content(root, "Skie News 24").performClick();
        nextStarted(TLivePlayerActivity.class);
    }

    @Test
    public void appsGridOpensAllowedAppsAndRefusesOthers() {
        TMainActivity home = Tv.home(StandIn.PHONE);
        home.findViewById(R.id.apps_BG).performClick();
        View root = home.getWindow().getDecorView();
        // The apps grid loads asynchronously after the apps menu entry is clicked.
        StandIn.idleUntil(() -> card(root, item -> item instanceof Apps) != null);

        card(root, item -> item instanceof Apps && ((Apps) item).getName().equals("Skie Music")).performClick();
        // An allowed app opens its store listing through a market URI.
        assertEquals("market://details?id=com.skie.music", nextStarted().getDataString());
        card(root, item -> item instanceof Apps && ((Apps) item).getName().equals("Partner Games")).performClick();
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // An app outside the plan is refused in a dialog.
        assertEquals("Partner Games is not part of your plan.", alertMessage());
    }

    @Test
    public void appWithNoStoreToOpenItIsRefusedAndOneLeftBeforeTheCheckEndsQuietly() throws Exception {
        ActivityController<TMainActivity> controller = Tv.homeController(StandIn.PHONE);
        controller.get().findViewById(R.id.apps_BG).performClick();
        View root = controller.get().getWindow().getDecorView();
        StandIn.idleUntil(() -> card(root, item -> item instanceof Apps) != null);
        View music = card(root, item -> item instanceof Apps && ((Apps) item).getName().equals("Skie Music"));

        // With activity checking on, Robolectric throws for an intent that nothing resolves, so
        // the store link cannot open and the app reports it is not ready.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        music.performClick();
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("App is not ready!", alertMessage());

        Thread.sleep(300); // past the launch debounce
        // A second click after the debounce, then the screen is destroyed while that check may
        // still be pending.
        music.performClick();
        controller.pause().stop().destroy();
        // Pending work runs after the destroy, and the test passes only if it ends without error.
        StandIn.settled();
    }
}
