/*
 * Checks where the splash sends the app: the intro on first run, an error with retry while the
 * server is down, and an update screen for a newer app version. Once the intro is done it goes to
 * login, and when logged in to languages and then home. When the session has expired, it logs out
 * with the server's message. The server changes a test makes are undone in finally blocks, so
 * later tests see it up and at version 121.0.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import retrofit2.Response;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.model.ValidationResponse;
import calvonex.skie.StandIn;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.intro.IntroductionActivity;
import calvonex.skie.ui.mobile.language.MLanguageActivity;
import calvonex.skie.ui.mobile.login.MLoginActivity;
import calvonex.skie.ui.mobile.main.MMainActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class MobileStartTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void firstRunGoesFromTheSplashToTheIntro() {
        // With nothing stored, no intro is finished and no one is logged in, so the splash starts
        // the intro.
        MSplashActivity splash = Robolectric.buildActivity(MSplashActivity.class).setup().get();
        StandIn.nextStarted(IntroductionActivity.class);
    }

    @Test
    public void serverDownShowsTheErrorAndRetryGoesOnOnceItIsBack() {
        // The server is brought back up in finally, before the retry tap, so try_again can reach
        // it.
        StandIn.server().setDown(true);
        MSplashActivity splash;
        try {
            splash = Robolectric.buildActivity(MSplashActivity.class).setup().get();
            TextView error = splash.findViewById(R.id.error_message);
            // The error text is filled only after the failed request, so the test polls for it.
            StandIn.idleUntil(() -> error.length() > 0);
            assertEquals("Could not reach the server", error.getText().toString());
        } finally {
            StandIn.server().setDown(false);
        }
        splash.findViewById(R.id.try_again).performClick();
        StandIn.nextStarted(IntroductionActivity.class);
    }

    @Test
    public void newerVersionShowsTheUpdateScreen() {
        // A version above the app's own makes the splash show the update button, whose click
        // starts an ACTION_VIEW intent.
        StandIn.server().setAppVersion("999.0");
        try {
            MSplashActivity splash = Robolectric.buildActivity(MSplashActivity.class).setup().get();
            View update = splash.findViewById(R.id.update);
            StandIn.idleUntil(() -> update.getVisibility() == View.VISIBLE);
            assertEquals("New update available", ((TextView) splash.findViewById(R.id.error_message)).getText().toString());
            update.performClick();
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
        } finally {
            StandIn.server().setAppVersion("121.0");
        }
    }

    @Test
    public void loggedOutAfterTheIntroGoesToLogin() {
        // With the intro finished but no login, the splash goes to login.
        Preference.introFinished();
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted(MLoginActivity.class);
    }

    @Test
    public void loggedInGoesToLanguagesUntilChosenThenHome() {
        StandIn.loggedIn(StandIn.PHONE);
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted(MLanguageActivity.class);

        // Setting the language flag alone changes where a second splash goes: home instead of
        // languages.
        Preference.setLanguageAdded(true);
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted(MMainActivity.class);
    }

    @Test
    public void expiredSessionLogsOutWithTheServersMessage() throws Exception {
        // The stored login holds only a token, and the server refuses it. The splash then shows
        // the server's text as a toast, clears the login and restarts itself.
        JsonObject login = new JsonObject();
        login.addProperty("token", "expired-token");
        Preference.loginInfo(login.toString());
        Preference.setUserLoggedIn(true);
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted(MSplashActivity.class);
        assertEquals("Your session has expired. Please login again.", ShadowToast.getTextOfLatestToast());
        assertFalse(Preference.isUserLoggedIn());
        // Callers still get the 403 with the server's message.
        Response<ValidationResponse> refused = HttpClient.subscriptionValidationCall().execute();
        // The call is executed synchronously and must come back with status 403, not a thrown
        // error.
        assertEquals(403, refused.code());
        assertEquals("Your session has expired. Please login again.", refused.errorBody().string());
    }
}
