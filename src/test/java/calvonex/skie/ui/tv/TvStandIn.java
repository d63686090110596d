package calvonex.skie.ui.tv;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import calvonex.skie.StandIn;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;

/** What the TV tests need beyond StandIn: the splash's validation, a paid plan, a content item. */
public final class TvStandIn {

    /** A stand-in subscriber that no test here pays for. */
    public static final String UNPAID_PHONE = "9123456780";

    /**
     * Only static helpers; no instances.
     */
    private TvStandIn() {
    }

    /** As the splash does: the stand-in's validation answer into Config, with the saved languages read as at start. */
    public static void validated() throws IOException {
        // Kept in the splash's order: languages, then device config, then the validation answer.
        Config.initLanguages(HttpClient.getLanguage().execute().body());
        Config.initDeviceConfig(RuntimeEnvironment.getApplication());
        Config.initValidationResponse(HttpClient.subscriptionValidationCall().execute().body(), RuntimeEnvironment.getApplication());
    }

    /** A v1/payment call for the bundle, then the test's own markPaid on the stand-in. */
    public static void paid(String bundleId) throws IOException {
        // The payment_link_id from this call is the key markPaid marks as paid.
        JsonObject payment = HttpClient.getPaymentUrl(bundleId).execute().body();
        StandIn.server().markPaid(payment.get("payment_link_id").getAsString());
    }

    public static ContentResponse.Data content(String contentId) throws IOException {
        JsonObject query = new JsonObject();
        query.addProperty("content_id", contentId);
        // Retrofit's body() is null on an error response, so an unknown id gives null here.
        return HttpClient.getContents(query).execute().body();
    }

    /** An activity to start screens from, standing where the home screen's rows would. */
    public static Activity home() {
        // A plain activity whose started intents are read back through its shadow.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
