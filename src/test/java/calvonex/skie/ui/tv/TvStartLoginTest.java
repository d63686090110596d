/*
 * Robolectric tests drive the TV start flow on an xlarge screen. Each test puts the app into a
 * state through StandIn, Preference and the stub server, builds a splash, login or crash-restart
 * activity, and checks which activity that activity starts through StandIn.nextStarted. The stub
 * server taken in setUp is shared within a test: tests read the OTP requests and crash reports it
 * records, or change the app version it reports. Results that come after background work are
 * awaited with StandIn.idleUntil on a condition instead of a fixed delay. Tests that change
 * process-wide state (the reported version, the default uncaught exception handler) put it back in
 * finally blocks.
 */
package calvonex.skie.ui.tv;

import static calvonex.skie.StandIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.language.TLanguageActivity;
import calvonex.skie.ui.tv.login.TLoginActivity;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.ui.tv.splash.TSplashActivity;
import calvonex.skie.ui.tv.splash.TSplashActivity2;
import stubs.server.StubServer;

/** Start and login on a TV screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvStartLoginTest {

    /**
     * Needed by shadowOf to read and clear the queue of activities the app started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // Taken before each test so every test can read or change the stub server's state.
        server = StandIn.server();
    }

    @Test
    public void firstRunGoesFromTheSplashToTheLogin() {
        // Nothing stores a login here, so this is the first-run case.
        Robolectric.buildActivity(TSplashActivity.class).setup();
        nextStarted(TLoginActivity.class);
    }

    @Test
    public void loggedInStartGoesToLanguagesUntilChosenThenHome() {
        // The user is logged in but has no language chosen yet, so the splash must send them to
        // the language picker first.
        StandIn.loggedIn(StandIn.PHONE);
        Robolectric.buildActivity(TSplashActivity.class).setup();
        nextStarted(TLanguageActivity.class);

        // Only the language flag changes before a second splash is built, so this shows that the
        // flag alone switches the route from the picker to the main screen.
        Preference.setLanguageAdded(true);
        Robolectric.buildActivity(TSplashActivity.class).setup();
        nextStarted(TMainActivity.class);
    }

    @Test
    public void newVersionShowsUpdateThatOpensTheStore() {
        // A reported version of 999.0 is newer than the app's, so the splash offers an update.
        server.setAppVersion("999.0");
        try {
            TSplashActivity splash = Robolectric.buildActivity(TSplashActivity.class).setup().get();
            View update = splash.findViewById(R.id.update);
            // The version check finishes after setup returns, so the test waits for the update
            // button instead of checking it at once.
            StandIn.idleUntil(() -> update.getVisibility() == View.VISIBLE);
            assertEquals("New update available", ((TextView) splash.findViewById(R.id.error_message)).getText().toString());
            // An outdated app is not an error to retry, so the retry button stays hidden.
            assertEquals(View.GONE, splash.findViewById(R.id.try_again).getVisibility());

            update.performClick();
            // The update click starts an intent whose data is the store's details URI for the
            // listed package id.
            assertEquals("market://details?id=com.livye.hustel", nextStarted().getDataString());
        } finally {
            // Resets the reported version so the update prompt does not carry into later tests.
            server.setAppVersion("121.0");
        }
    }

    @Test
    public void expiredSessionAtStartLogsOutBackToTheLogin() {
        StandIn.loggedIn(StandIn.PHONE);
        // Replaces the stored login with one whose token is "expired", so the splash's session
        // check fails.
        Preference.loginInfo("{\"token\":\"expired\",\"operator_id\":\"op1\",\"subscriber_id\":\"SUB1001\"}");
        Robolectric.buildActivity(TSplashActivity.class).setup();

        // Logging out restarts the splash itself and shows a toast. Only the next splash, which
        // now has no login, sends the user to the login.
        nextStarted(TSplashActivity.class);
        assertEquals("Your session has expired. Please login again.", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(TSplashActivity.class).setup();
        nextStarted(TLoginActivity.class);
    }

    @Test
    public void crashReportsAndBringsALoggedInUserBackHome() {
        StandIn.loggedIn(StandIn.PHONE);
        Preference.setLanguageAdded(true);
        // Saved so the finally block can restore the process-wide handler that this test replaces.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            Robolectric.buildActivity(TSplashActivity.class).setup();
            nextStarted(TMainActivity.class);
            // Counting the reports before the crash gives the new report's index. For example, 2
            // earlier reports put the new one at index 2.
            int reports = server.crashReports().size();

            // Calls the default handler that is installed once the splash has run, so the crash is
            // handled as an uncaught one without being thrown.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("tv crash"));

            // The crash leads to the second splash. Its Intent is kept so that splash can be built
            // from it below.
            Intent restart = nextStarted(TSplashActivity2.class);
            // The crash report reaches the server after the restart, so the test waits for the
            // count to grow.
            StandIn.idleUntil(() -> server.crashReports().size() > reports);
            assertTrue(server.crashReports().get(reports).get("error").getAsString().contains("tv crash"));
            // Clears the queue so the next check sees only what the restarted splash starts.
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildActivity(TSplashActivity2.class, restart).setup();
            nextStarted(TMainActivity.class);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void splashAfterACrashSendsALoggedOutUserToTheLogin() {
        // With no stored login, the crash-restart splash routes the same way as the first-run
        // splash.
        Robolectric.buildActivity(TSplashActivity2.class).setup();
        nextStarted(TLoginActivity.class);
    }

    @Test
    public void phoneThenOtpLogsInAndRestartsTheSplash() {
        TLoginActivity login = Robolectric.buildActivity(TLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.mobile)).setText(StandIn.PHONE);
        login.findViewById(R.id.submit_mobile).performClick();
        View otpLayout = login.findViewById(R.id.otp_layout);
        // The OTP field appears only after the server answers the phone submission.
        StandIn.idleUntil(() -> otpLayout.getVisibility() == View.VISIBLE);
        // Checks the most recent OTP request: the first send must have its via field set to login.
        assertEquals("login", server.sentOtps().get(server.sentOtps().size() - 1).get("via").getAsString());

        ((TextView) login.findViewById(R.id.otp)).setText(StandIn.OTP);
        login.findViewById(R.id.submit_otp).performClick();
        // A correct OTP stores the login and restarts the splash, which then chooses the next
        // screen.
        nextStarted(TSplashActivity.class);
        assertTrue(Preference.isUserLoggedIn());
    }

    @Test
    public void wrongOtpIsRefusedAndResendSendsAnother() {
        TLoginActivity login = Robolectric.buildActivity(TLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.mobile)).setText(StandIn.PHONE);
        login.findViewById(R.id.submit_mobile).performClick();
        StandIn.idleUntil(() -> login.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);

        TextView otpError = login.findViewById(R.id.otp_error);
        ((TextView) login.findViewById(R.id.otp)).setText("000000");
        login.findViewById(R.id.submit_otp).performClick();
        // The error text is set only after the refused verification comes back.
        StandIn.idleUntil(() -> otpError.length() > 0);
        assertEquals("Please check your OTP", otpError.getText().toString());
        // A refused OTP starts no activity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        // Counting the requests before the resend gives the index of the new one.
        int sent = server.sentOtps().size();
        View resend = login.findViewById(R.id.resend_otp);
        // Moves the main looper 30 seconds ahead in simulated time, after which the test expects
        // the resend button to be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(resend.isEnabled());
        resend.performClick();
        // The confirmation appears in the same error view at once, before the server has recorded
        // the new request.
        assertEquals("OTP Sent Successfully", otpError.getText().toString());
        StandIn.idleUntil(() -> server.sentOtps().size() > sent);
        assertEquals("resend", server.sentOtps().get(sent).get("via").getAsString());
    }
}
