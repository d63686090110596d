/*
 * Checks the menu screen (subscriber details, contact actions and logout) and the parental PIN
 * screen (creating and confirming a PIN, refusals, and changing or removing it after a server-sent
 * OTP). setUp logs StandIn.PHONE in, runs the splash once and takes the activity it started off
 * the queue. The server field keeps the StubServer so tests can read its logouts and parental
 * requests. submit types a PIN, taps Submit and drains the main looper, so each check after it
 * sees the screen's reply.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.menu.MenuActivity;
import calvonex.skie.ui.mobile.parental.ParentalActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import stubs.server.StubServer;

/** Menu (profile, contact, logout) and parental PIN. */
@RunWith(RobolectricTestRunner.class)
public class MenuParentalTest {

    /**
     * Read through shadowOf to see the intents the menu starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.loggedIn(StandIn.PHONE);
        Robolectric.buildActivity(MSplashActivity.class).setup();
        // Taking the splash's started activity off the queue means the menu test's
        // getNextStartedActivity returns the dial intent, not the splash's.
        StandIn.nextStarted();
    }

    @After
    public void tearDown() {
        StandIn.messagesTimedOut();
    }

    @Test
    public void menuShowsTheSubscriberAndContactAndLogsOut() {
        // The menu reads Config.getMoreContents(), which the splash loads, so it is built only
        // once that is non-null.
        StandIn.idleUntil(() -> Config.getMoreContents() != null);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("Asha Rao", ((TextView) menu.findViewById(R.id.name)).getText().toString());
        assertEquals(StandIn.PHONE, ((TextView) menu.findViewById(R.id.number)).getText().toString());
        assertEquals("Expires on: No active plan", ((TextView) menu.findViewById(R.id.expiry)).getText().toString());
        assertTrue(text(menu, "Skie Cable Networks") != null);

        // Contacts are found by their text. The phone starts ACTION_DIAL with tel: data, and the
        // address goes into EXTRA_EMAIL as a one-element array.
        text(menu, "1800123456").performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:1800123456", call.getDataString());
        text(menu, "support@skie.example").performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@skie.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Logout asks for confirmation first. ok then records the logout on the server, clears the
        // login and returns to the splash.
        text(menu, "Logout").performClick();
        assertTrue(text(menu, "Confirm Logout?") != null);
        menu.findViewById(R.id.ok).performClick();
        StandIn.nextStarted(MSplashActivity.class);
        assertTrue(server.logouts().contains(StandIn.PHONE));
        assertFalse(Preference.isUserLoggedIn());
    }

    @Test
    public void parentalPinIsCreatedConfirmedAndHidesAdultTitles() throws Exception {
        ParentalActivity parental = Robolectric.buildActivity(ParentalActivity.class).setup().get();
        parental.findViewById(R.id.create_pin).performClick();
        // The first submit on create asks for confirmation. A second, matching submit creates the
        // PIN, saves it and shows the update option.
        submit(parental, "1234");
        assertEquals("Confirm New PIN", ((TextView) parental.findViewById(R.id.title)).getText().toString());
        submit(parental, "1234");

        assertTrue(shown(parental, "PIN Created Successfully"));
        assertEquals("1234", Preference.getParentalPin());
        assertEquals(View.VISIBLE, parental.findViewById(R.id.update).getVisibility());
        // The Child-Lock header now says true: the stand-in hides the 18+ title.
        assertTrue(HttpClient.searchContent("Midnight Heist").execute().body().isEmpty());
    }

    @Test
    public void parentalPinRefusesShortOrMismatchedPins() {
        ParentalActivity parental = Robolectric.buildActivity(ParentalActivity.class).setup().get();
        parental.findViewById(R.id.create_pin).performClick();
        // "12" is refused as too short. 1234 is then taken, and 4321 fails to confirm it, so the
        // lock stays off.
        submit(parental, "12");
        assertTrue(shown(parental, "Please Enter 4 Digit Value"));
        submit(parental, "1234");
        submit(parental, "4321");
        assertTrue(shown(parental, "Wrong Pin"));
        assertFalse(Preference.isChildLockEnabled());
    }

    @Test
    public void changingOrRemovingThePinNeedsTheOtpTheServerSent() {
        // With the child lock on, the screen offers update and remove, each of which needs an OTP.
        Preference.setChildLockEnabled(true);
        ParentalActivity parental = Robolectric.buildActivity(ParentalActivity.class).setup().get();

        parental.findViewById(R.id.update_pin).performClick();
        otpArrived(1);
        // 0000 is refused as the OTP, while 4321 is accepted and leads on to entering a new PIN.
        submit(parental, "0000");
        assertTrue(shown(parental, "Invalid Otp"));
        submit(parental, "4321");
        assertEquals("Create New Pin", ((TextView) parental.findViewById(R.id.title)).getText().toString());

        // Back returns to the lock options, and remove sends a second request to the server.
        parental.onBackPressed();
        parental.findViewById(R.id.remove).performClick();
        otpArrived(2);
        submit(parental, "4321");
        assertTrue(shown(parental, "Parental Lock Removed Successfully"));
        assertEquals(View.VISIBLE, parental.findViewById(R.id.create).getVisibility());
        assertFalse(Preference.isChildLockEnabled());
    }

    /**
     * Waits until the server has recorded at least the given number of parental requests. A real
     * 300 ms sleep follows, since looper idling does not pass wall-clock time, and then idle()
     * runs any callback posted meanwhile. An interrupt becomes an AssertionError.
     */
    private void otpArrived(int requests) {
        StandIn.idleUntil(() -> server.parentalRequests().size() >= requests);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(ParentalActivity parental, String pin) {
        ((TextView) parental.findViewById(R.id.pin)).setText(pin);
        text(parental, "Submit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity activity, String message) {
        return text(activity, message) != null;
    }

    /**
     * StandIn.withText gives a view in the window showing that text, or null, which shown treats
     * as absent.
     */
    private static View text(Activity activity, String text) {
        return StandIn.withText(activity.getWindow().getDecorView(), text);
    }
}
