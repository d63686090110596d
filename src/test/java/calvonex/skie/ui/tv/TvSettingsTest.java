/*
 * Robolectric tests for the settings page inside the TV home: the subscriber and contact details,
 * logout confirmed in a dialog and ending on the splash screen, and the entries that open the
 * parental screen and system settings. The settings helper opens the home, chooses the settings
 * menu entry and waits until the page is inflated, and the tests then check text fields, the
 * server's logout record, Preference and the activities started.
 */
package calvonex.skie.ui.tv;

import static calvonex.skie.StandIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.ui.tv.parental.TParentalActivity;
import calvonex.skie.ui.tv.splash.TSplashActivity;
import stubs.server.StubServer;

/** The settings page inside the TV home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvSettingsTest {

    /**
     * Kept to read the logouts the server records.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    private static TMainActivity settings() {
        TMainActivity home = Tv.home(StandIn.PHONE);
        home.findViewById(R.id.settings_BG).performClick();
        // The settings page inflates asynchronously; the logout button shows that it is ready.
        StandIn.idleUntil(() -> home.findViewById(R.id.logout) != null);
        return home;
    }

    private static String text(TMainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSubscriberAndContactAndLogsOutToTheSplash() {
        TMainActivity home = settings();
        assertEquals("Asha Rao", text(home, R.id.name));
        assertEquals(StandIn.PHONE, text(home, R.id.subscriber_mobile));
        // This subscriber has no paid plan, so no expiry date is shown.
        assertEquals("Expires on: No active plan", text(home, R.id.expire_no));
        // The contact entry reveals the operator's support details.
        home.findViewById(R.id.contact).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.contact_content).getVisibility());
        assertEquals("Skie Cable Networks", text(home, R.id.company_name));
        assertEquals("1800123456", text(home, R.id.support_mobile));

        // Logouts recorded before this one, so the new entry sits at that index.
        int logouts = server.logouts().size();
        home.findViewById(R.id.logout).performClick();
        // Logout only goes ahead after the dialog's yes button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
        nextStarted(TSplashActivity.class);
        assertEquals(StandIn.PHONE, server.logouts().get(logouts));
        // The server gets the phone number, and the app is no longer logged in.
        assertFalse(Preference.isUserLoggedIn());
    }

    @Test
    public void entriesOpenParentalAndTheSystemScreens() {
        TMainActivity home = settings();
        // The parental entry opens TParentalActivity, and the other two entries open the system
        // settings and Wi-Fi screens through their standard actions.
        home.findViewById(R.id.parental).performClick();
        nextStarted(TParentalActivity.class);
        home.findViewById(R.id.settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        home.findViewById(R.id.network).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
    }
}
