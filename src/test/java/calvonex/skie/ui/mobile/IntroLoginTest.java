/*
 * Covers the first-run screens. The three intro slides end at login, and phone plus OTP login
 * leads through the splash to the language screen. A wrong OTP, an empty or unknown number, and a
 * resend tapped during its countdown are refused. Each test starts the server with
 * StandIn.server(), and tearDown calls StandIn.messagesTimedOut(). otpScreen brings a new login
 * screen to the OTP step. resends counts OTPs the server recorded as resent to StandIn.PHONE, and
 * the resend test compares that count before and after each tap.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.intro.IntroductionActivity;
import calvonex.skie.ui.mobile.language.MLanguageActivity;
import calvonex.skie.ui.mobile.login.MLoginActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroLoginTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        StandIn.messagesTimedOut();
    }

    @Test
    public void introSlidesEndInLogin() {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.slide_pager);
        Button next = intro.findViewById(R.id.next);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1); // where a swipe ends
        // Back showing proves the activity handled the page change before next is tapped.
        StandIn.idleUntil(() -> intro.findViewById(R.id.back).getVisibility() == View.VISIBLE);
        next.performClick();
        // From slide 1, next moves to the last slide (index 2), whose button reads Get Started and
        // which hides skip. The next tap leaves for login.
        StandIn.idleUntil(() -> "Get Started".contentEquals(next.getText()));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, intro.findViewById(R.id.skip).getVisibility());

        next.performClick();
        StandIn.nextStarted(MLoginActivity.class);
    }

    @Test
    public void phoneAndOtpLogInAndTheSplashGoesOnToLanguages() {
        MLoginActivity login = otpScreen(StandIn.PHONE);
        ((EditText) login.findViewById(R.id.otp)).setText(StandIn.OTP);
        login.findViewById(R.id.submit_otp).performClick();

        // A right OTP returns to the splash with a non-empty token saved. Since no language has
        // been chosen, the splash built next goes on to MLanguageActivity.
        StandIn.nextStarted(MSplashActivity.class);
        assertFalse(Preference.getToken().isEmpty());
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted(MLanguageActivity.class);
    }

    @Test
    public void wrongOtpIsRefused() {
        MLoginActivity login = otpScreen(StandIn.PHONE);
        ((EditText) login.findViewById(R.id.otp)).setText("000000");
        login.findViewById(R.id.submit_otp).performClick();

        // The refused OTP leaves the user logged out, and no activity is started.
        StandIn.idleUntil(() -> shows(login, "Please check your OTP"));
        assertFalse(Preference.isUserLoggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyOrUnknownNumberIsRefused() {
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.mobile);
        // An Enter key-up on the still-empty field is enough to raise the valid-number message.
        mobile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StandIn.idleUntil(() -> shows(login, "Enter the valid mobile number"));

        // A well-formed number the server does not know is refused after the request, and the OTP
        // section stays hidden.
        mobile.setText("9000000000");
        login.findViewById(R.id.get_otp).performClick();
        StandIn.idleUntil(() -> shows(login, "Please check your mobile number"));
        assertEquals(View.GONE, login.findViewById(R.id.verify_otp).getVisibility());
    }

    @Test
    public void resendWaitsForTheCountdownThenReachesTheServer() {
        MLoginActivity login = otpScreen(StandIn.PHONE);
        TextView resend = login.findViewById(R.id.resend);
        long before = resends();
        // The first tap falls inside the countdown. idle() runs everything posted, and the
        // server's resend count must not have moved.
        tapResend(resend);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, resends());

        // idleFor moves the main looper's clock 31 seconds on, past the countdown, so the second
        // tap is sent. The count then rises by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        tapResend(resend);
        StandIn.idleUntil(() -> resends() == before + 1);
        assertTrue(shows(login, "OTP Sent Successfully"));
    }

    private static MLoginActivity otpScreen(String phone) {
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(phone);
        login.findViewById(R.id.get_otp).performClick();
        StandIn.idleUntil(() -> login.findViewById(R.id.verify_otp).getVisibility() == View.VISIBLE);
        return login;
    }

    /**
     * The resend link is a ClickableSpan in Spanned text, so the first span's onClick is called
     * directly. This throws if the text is not Spanned or holds no span.
     */
    private static void tapResend(TextView resend) {
        Spanned text = (Spanned) resend.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(resend);
    }

    /**
     * Counts entries whose via is "resend" and whose phone_number is StandIn.PHONE. An entry
     * missing either key makes getAsString throw a NullPointerException.
     */
    private static long resends() {
        return StandIn.server().sentOtps().stream()
                .filter(o -> o.get("via").getAsString().equals("resend") && o.get("phone_number").getAsString().equals(StandIn.PHONE))
                .count();
    }

    /**
     * Searching the decor view covers every view in the activity's window, including message views
     * added outside the layout.
     */
    private static boolean shows(Activity activity, String text) {
        return StandIn.shows(activity.getWindow().getDecorView(), text);
    }
}
