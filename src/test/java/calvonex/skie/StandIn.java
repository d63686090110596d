package calvonex.skie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.preference.Preference;
import stubs.server.StubServer;

/**
 * The operator-server stand-in at the addresses the build wrote into BuildConfig, started once,
 * the main-looper waits that the app's Retrofit callbacks need, and what the tests look for on screen.
 */
public final class StandIn {

    /**
     * The number has 10 digits and the OTP 6, the lengths the login screens accept.
     */
    public static final String PHONE = "9876543210";
    public static final String OTP = "123456";

    private static StubServer server;
    private static Object app;

    private StandIn() {
    }

    /** The stand-in, reset to its data file's state once for each test (each has its own Application). */
    public static synchronized StubServer server() {
        if (server == null)
            server = StubServer.start(URI.create(BuildConfig.SERVER_BASE_URL).getPort(), URI.create(BuildConfig.REST_SERVER).getPort());
        // Robolectric makes a new Application for each test, so a different one marks a new test
        // and the data is reset.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            server.reset();
        }
        return server;
    }

    /** Runs the main looper, its clock 50 ms a step, until the condition holds: thirty seconds at most. */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline uses wall-clock time, since the looper clock only moves when the loop
        // advances it.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting on the main looper");
            // Each step moves the looper clock 50 ms and runs what is due; a 30-second delayed
            // post comes due after 600 steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real pause lets Retrofit's background threads post their answers to the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs anything queued by the step that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second of real time, so that answers already on their way arrive and are handled. */
    public static void settled() {
        long end = System.currentTimeMillis() + 1000;
        // Only real time ends this. At about 20 ms a step that is at most about 50 steps, so up to
        // 2.5 s of looper time.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Lets the app's Snackbar messages time out before a test ends: SnackbarManager outlives the
     * activity, and one still showing would hold back the next test's messages.
     */
    public static void messagesTimedOut() {
        // Five seconds of looper time, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Stores a session as MLoginActivity does after a verified OTP, with a token the stand-in issued. */
    public static void loggedIn(String phone) {
        JsonObject login = new JsonObject();
        login.addProperty("token", server().issueToken(phone));
        login.addProperty("operator_id", "op1");
        login.addProperty("subscriber_id", "SUB1001");
        Preference.setSubscriberMobile(phone);
        Preference.loginInfo(login.toString());
        Preference.setUserLoggedIn(true);
    }

    /** The stand-in's item with no provider logo and no images, as a later item bound to a recycled view may be. */
    public static ContentResponse.Data bare(String contentId) throws IOException {
        JsonObject query = new JsonObject();
        query.addProperty("content_id", contentId);
        ContentResponse.Data found = HttpClient.getContents(query).execute().body();
        found.getProviderLogo(); // resolves the provider, which the copy then carries without its logo
        JsonObject item = Config.gson.toJsonTree(found).getAsJsonObject();
        // The provider object is expected to be present once getProviderLogo has resolved it.
        item.getAsJsonObject("provider").remove("logo");
        for (String field : new String[] {"horizontal_image", "vertical_image", "banner"})
            item.remove(field);
        return Config.gson.fromJson(item, ContentResponse.Data.class);
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // peek waits without taking the intent; get then removes it, so the next call sees the
        // following start.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next activity started, checked to be the expected screen. */
    public static Intent nextStarted(Class<?> expected) {
        Intent intent = nextStarted();
        // Compares class names, since the intent names its target by component.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The first view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        return withText(root, text, false);
    }

    /** Whether a view under root that is on screen shows exactly this text. */
    public static boolean shows(View root, String text) {
        return withText(root, text, true) != null;
    }

    private static View withText(View root, String text, boolean shown) {
        // Depth first in child order, and the text must match exactly. With shown set, isShown
        // requires the view and all its ancestors to be visible.
        if (root instanceof TextView && (!shown || root.isShown()) && text.contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text, shown);
                if (found != null)
                    return found;
            }
        return null;
    }
}
