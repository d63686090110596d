/*
 * Robolectric tests for TParentalActivity's PIN lock: creating a PIN typed twice, changing it
 * after the current PIN, and removing it after an OTP the server sends. The enter helper taps each
 * digit on the screen's keypad, found by its label, and then presses Save PIN, so one call is one
 * PIN or OTP entry. lockWith opens the screen and creates a lock, and the tests check the result
 * through toasts, Preference values and which section is visible.
 */
package calvonex.skie.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.parental.TParentalActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvParentalTest {

    /**
     * Replaced on each open(); click and enter always act on the current instance.
     */
    private TParentalActivity activity;

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.loggedIn(StandIn.PHONE);
    }

    private void open() {
        activity = Robolectric.buildActivity(TParentalActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Types the digits on the screen's keypad and presses Save PIN. */
    private void enter(String digits) {
        // Each key is found by its digit text inside the keypad view.
        for (char digit : digits.toCharArray())
            StandIn.withText(activity.findViewById(R.id.create_pin_view), String.valueOf(digit)).performClick();
        click(R.id.create_pin);
    }

    private void lockWith(String pin) {
        open();
        click(R.id.create_parental_control);
        enter(pin);
        // The second entry confirms the first; only a match turns the lock on.
        enter(pin);
    }

    @Test
    public void pinIsCreatedConfirmedChangedAndRemovedBehindTheOtp() {
        lockWith("1234");
        assertEquals("Parental lock enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(Preference.isChildLockEnabled());
        // With a lock set, the remove/change section is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Remove_change_view).getVisibility());

        click(R.id.update_parental_control);
        // Changing asks for the current PIN first, and the prompt then switches to the new PIN.
        enter("1234");
        assertEquals("Enter New Pin", ((TextView) activity.findViewById(R.id.pin_type)).getText().toString());
        // The stored PIN stays the same until the new one is confirmed.
        assertEquals("1234", Preference.getParentalPin());
        enter("5678");
        enter("5678");
        assertEquals("5678", Preference.getParentalPin());

        // Removing asks the server for an OTP; the test waits until the server records the request
        // and the activity holds an OTP.
        click(R.id.remove_parental_control);
        StandIn.idleUntil(() -> StandIn.server().parentalRequests().size() > 0);
        StandIn.idleUntil(() -> !activity.otp.isEmpty());
        // "4321" is accepted as the OTP here, while "1111" is refused in wrongPinOrOtpIsRefused.
        enter("4321");
        assertEquals("Parental Control Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(Preference.isChildLockEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parental_create).getVisibility());

        // After removal the create flow works again with a new PIN.
        click(R.id.create_parental_control);
        enter("2468");
        enter("2468");
        assertEquals("Parental lock enabled", ShadowToast.getTextOfLatestToast());
        assertEquals("2468", Preference.getParentalPin());
    }

    @Test
    public void otpRequestRefusedByTheServerIsReported() {
        lockWith("1234");
        // The server refuses requests until setDown(false), which sits in finally so later tests
        // get a working server even if the wait fails.
        StandIn.server().setDown(true);
        try {
            click(R.id.remove_parental_control);
            StandIn.idleUntil(() -> "Please Try after some Time".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIn.server().setDown(false);
        }
        // A failed OTP request leaves the lock on.
        assertTrue(Preference.isChildLockEnabled());
    }

    @Test
    public void wrongPinOrOtpIsRefused() {
        open();
        click(R.id.create_parental_control);
        enter("1234");
        // A confirmation that does not match is refused and nothing is enabled.
        enter("4321");
        assertEquals("INCORRECT PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(Preference.isChildLockEnabled());

        // The first PIN is still held, so a matching entry now completes the confirmation.
        enter("1234");
        assertTrue(Preference.isChildLockEnabled());
        click(R.id.update_parental_control);
        // A wrong current PIN blocks the change and keeps the stored one.
        enter("9999");
        assertEquals("INCORRECT PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", Preference.getParentalPin());

        click(R.id.remove_parental_control);
        StandIn.idleUntil(() -> !activity.otp.isEmpty());
        // A wrong OTP leaves the lock on.
        enter("1111");
        assertEquals("INCORRECT OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(Preference.isChildLockEnabled());
    }
}
