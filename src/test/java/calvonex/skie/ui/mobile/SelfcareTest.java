/*
 * Walks the phone self-care screens against the stub server. An expired plan is shown, changed to
 * a paid plan and shown again, and an unpaid payment is reported as failed. changePlan opens the
 * plan list and taps a card's button. payment builds the PaymentActivity the plan screen started
 * for a result and waits for its WebView to load a /pay/ link. done feeds the payment status URL
 * to that WebView's client, waits for the payment screen to finish and hands its result back to
 * the plan screen.
 */
package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.ui.mobile.user_selfcare.BundleInfoActivity;
import calvonex.skie.ui.mobile.user_selfcare.ChangePlanActivity;
import calvonex.skie.ui.mobile.user_selfcare.PaymentActivity;
import calvonex.skie.ui.mobile.user_selfcare.SelfcareActivity;
import stubs.server.StubServer;

/** Self-care: active bundle, bundle info, change plan and payment. */
@RunWith(RobolectricTestRunner.class)
public class SelfcareTest {

    /** A subscriber only this test pays for, so the others keep their plans. */
    private static final String SUBSCRIBER = "9000000003";

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        // Kept to read its base and API URLs, mark payments paid and read the logged payment
        // errors.
        server = StandIn.server();
    }

    @Test
    public void changingPlanPaysAndShowsTheNewActiveBundle() {
        // The subscriber starts expired on Skie Basic, with one image in the list; after paying
        // for Premium the list holds two.
        StandIn.loggedIn(SUBSCRIBER);
        SelfcareActivity selfcare = selfcare();
        assertNotNull(text(selfcare, "Skie Basic"));
        assertTrue(text(selfcare, "Your plan has expired").isShown());
        assertEquals(1, ((RecyclerView) selfcare.findViewById(R.id.image_recycler)).getAdapter().getItemCount());

        text(selfcare, "Account info").performClick();
        // Bundle info is built from whatever self-care started, and must show the plan name and
        // the subscriber's number.
        BundleInfoActivity info = Robolectric.buildActivity(BundleInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(text(info, "Skie Basic"));
        assertNotNull(text(info, SUBSCRIBER));

        ChangePlanActivity plans = changePlan(selfcare, "Subscribe"); // Skie Premium
        PaymentActivity payment = payment(plans);
        String link = shadowOf((WebView) payment.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The link id is everything after the last slash: a link ending /pay/abc gives abc. The
        // server marks it paid and logs errors under it.
        String id = link.substring(link.lastIndexOf('/') + 1);
        // Marked paid before done(), so the status check that follows reads a paid link.
        server.markPaid(id);
        done(plans, payment, id);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message_title);
        assertEquals("We are delighted to inform you that we received your payment.", message.getText().toString());

        // A new self-care screen is built and awaited, and its contents must reflect the payment.
        SelfcareActivity after = selfcare();
        assertNotNull(text(after, "Skie Premium"));
        assertNotNull(text(after, "30 Days"));
        assertEquals(2, ((RecyclerView) after.findViewById(R.id.image_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void unpaidPaymentIsReportedAsFailed() {
        // The default phone's link is never marked paid. The status check must fail, and the
        // server must have logged an error carrying this link id.
        StandIn.loggedIn(StandIn.PHONE);
        ChangePlanActivity plans = changePlan(selfcare(), "Renew Plan");
        PaymentActivity payment = payment(plans);
        String link = shadowOf((WebView) payment.findViewById(R.id.web_view)).getLastLoadedUrl();
        String id = link.substring(link.lastIndexOf('/') + 1);
        done(plans, payment, id);

        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message_title);
        assertEquals("Unfortunately we have an issue with your payment, try again later.", message.getText().toString());
        assertTrue(server.paymentErrors().stream().anyMatch(e -> e.get("payment_link_id").getAsString().equals(id)));
    }

    private SelfcareActivity selfcare() {
        SelfcareActivity selfcare = Robolectric.buildActivity(SelfcareActivity.class).setup().get();
        // Returns only once the root view is visible, which the tests wait for before reading any
        // text.
        StandIn.idleUntil(() -> selfcare.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        return selfcare;
    }

    /** Opens the plans from self-care and taps a card's button once it has loaded. */
    private ChangePlanActivity changePlan(SelfcareActivity selfcare, String button) {
        text(selfcare, "Change plan").performClick();
        ChangePlanActivity plans = Robolectric.buildActivity(ChangePlanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // performClick returns true only when a click listener ran, so the wait ends once the
        // button exists and has reacted.
        StandIn.idleUntil(() -> text(plans, button) != null && text(plans, button).performClick());
        return plans;
    }

    private PaymentActivity payment(ChangePlanActivity plans) {
        // peek leaves the intent in the queue; done() later takes it with
        // getNextStartedActivityForResult to deliver the result.
        ShadowActivity.IntentForResult started = shadowOf(plans).peekNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        WebView web = payment.findViewById(R.id.web_view);
        StandIn.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/pay/"));
        return payment;
    }

    /** The user taps the gateway page's Done link; the result goes back to the plan screen. */
    private void done(ChangePlanActivity plans, PaymentActivity payment, String id) {
        WebView web = payment.findViewById(R.id.web_view);
        // Built from apiUrl, then v1/payment/status/, then the link id.
        Uri status = Uri.parse(server.apiUrl() + "v1/payment/status/" + id);
        // Calling the client's shouldInterceptRequest directly replays that navigation. The
        // anonymous request reports a main-frame GET with a gesture and no headers.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return status; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        // The client finishes the payment screen after handling the status, so the wait ends
        // there.
        StandIn.idleUntil(payment::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(plans).getNextStartedActivityForResult();
        // The payment screen's result code and data go back to the plan screen, which then shows
        // the alert the tests read.
        shadowOf(plans).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    private static View text(Activity activity, String text) {
        return StandIn.withText(activity.getWindow().getDecorView(), text);
    }
}
