package calvonex.skie.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.client.HttpClient;
import calvonex.skie.service.NotificationService;
import calvonex.skie.ui.mobile.apps.AppsActivity;
import calvonex.skie.ui.mobile.detail.MDetailActivity;
import calvonex.skie.ui.mobile.player.MLivePlayerActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import stubs.server.StubServer;

/** External apps, push notifications and crash report. */
@RunWith(RobolectricTestRunner.class)
public class AppsNotificationCrashTest {

    /**
     * Read when the test instance is made; each test has its own Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @Test
    public void appsAreCheckedWithTheServerBeforeOpening() {
        RecyclerView grid = appsGrid();

        grid.getChildAt(1).performClick(); // Partner Games
        assertEquals("Partner Games is not part of your plan.", alertMessage());

        grid.getChildAt(0).performClick(); // Skie Music, not installed
        // The app is not installed, so the click sends the user to its store listing, and the
        // recorded intent carries that market link.
        assertEquals("market://details?id=com.skie.music", StandIn.nextStarted().getDataString());
    }

    @Test
    public void anAppWithNoStoreToOpenItIsRefusedWithAMessage() {
        RecyclerView grid = appsGrid();

        // With checking on, starting an activity that nothing resolves throws. The market link
        // therefore fails and the app shows its message instead.
        shadowOf(app).checkActivities(true);
        grid.getChildAt(0).performClick(); // Skie Music, not installed
        assertEquals("App is not ready!", alertMessage());
    }

    @Test
    public void anInstalledAllowedAppLaunches() {
        ComponentName music = new ComponentName("com.skie.music", "com.skie.music.Main");
        // Registers a launcher activity for the package, so the package manager sees Skie Music as
        // installed and launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(music);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(music, launcher);
        RecyclerView grid = appsGrid();

        grid.getChildAt(0).performClick();
        assertEquals(music, StandIn.nextStarted().getComponent());
    }

    @Test
    public void pushedMessageNotifiesAndTheTapOpensTheContent() throws Exception {
        paid();
        Intent tap = notify("Content", "mv1", "MV");
        // Resolving the tap shows that it targets NotificationActivity before the activity is
        // built with it.
        assertEquals("calvonex.skie.ui.mobile.NotificationActivity",
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        Intent next = StandIn.nextStarted(MDetailActivity.class);
        // The content extra holds the item as text, and only the title's presence in it is
        // checked.
        assertTrue(next.getStringExtra("content").contains("The Long Road"));
    }

    @Test
    public void dataOnlyMessagesWithoutImagesAreEachNotifiedWithTheirOwnTap() {
        validated(StandIn.PHONE);
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Neither bundle has an image or gcm.n.* keys. Each is a data-only message and should get
        // its own notification.
        for (String id : new String[] {"mv1", "live1"}) {
            Bundle fcm = new Bundle();
            fcm.putString("title", "Now on " + id);
            fcm.putString("type", "Content");
            fcm.putString("content_id", id);
            service.onMessageReceived(new RemoteMessage(fcm));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 2);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Each notification's title must match the content_id in its own tap intent, so the
            // two taps cannot be one shared intent.
            String id = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("content_id");
            assertEquals("Now on " + id, notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }

    @Test
    public void pushedLinkOpensTheLink() {
        validated(StandIn.PHONE);
        Intent tap = notify("External", null, null);
        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        // Read at once, without a wait, because the link is expected to be started during setup.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // An External message opens its image URL with ACTION_VIEW.
        assertEquals(server.baseUrl() + "/images/offer.png", next.getDataString());
    }

    @Test
    public void pushedChannelOpensTheLivePlayer() throws Exception {
        paid();
        Intent tap = notify("Content", "live1", "LIVE");
        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        StandIn.nextStarted(MLivePlayerActivity.class);
    }

    @Test
    public void uncaughtExceptionIsReportedAndRestartsTheSplash() throws Exception {
        validated(StandIn.PHONE);
        // The report count before the crash; the new report is the one at this index.
        int reports = server.crashReports().size();
        Thread crash = new Thread(() -> {
            // Thrown on its own thread, so it reaches uncaught-exception handling rather than
            // failing the test thread.
            throw new IllegalStateException("stand-in crash");
        });
        crash.start();
        StandIn.idleUntil(() -> server.crashReports().size() > reports);
        assertTrue(server.crashReports().get(reports).get("error").getAsString().contains("IllegalStateException: stand-in crash"));
        StandIn.nextStarted(MSplashActivity.class);
    }

    /** Hands NotificationService a message as FCM delivers it; returns the posted notification's tap. */
    private Intent notify(String type, String contentId, String scType) {
        Bundle fcm = new Bundle();
        // gcm.n.e with gcm.n.title and gcm.n.body give the RemoteMessage a notification part, as
        // FCM delivers one. The plain keys form its data part.
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "New on Skie");
        fcm.putString("gcm.n.body", "Watch it now");
        fcm.putString("title", "New on Skie");
        fcm.putString("type", type);
        fcm.putString("image", server.baseUrl() + "/images/offer.png");
        if (contentId != null) {
            fcm.putString("content_id", contentId);
            fcm.putString("sc_type", scType);
        }
        NotificationService service = Robolectric.setupService(NotificationService.class);
        service.onMessageReceived(new RemoteMessage(fcm));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The looper is run until the first notification is posted, and that notification's tap
        // intent is what gets returned.
        StandIn.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New on Skie", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it now", notification.extras.getString(Notification.EXTRA_TEXT));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The apps screen for the first subscriber, once its two apps are shown. */
    private RecyclerView appsGrid() {
        validated(StandIn.PHONE);
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        RecyclerView grid = apps.findViewById(R.id.apps_recycler);
        // Waits until both of the subscriber's apps are laid out as grid children.
        StandIn.idleUntil(() -> grid.getChildCount() == 2);
        return grid;
    }

    /** The message of the alert the app shows, once it shows one. */
    private static String alertMessage() {
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString();
    }

    /** Logged in as the second subscriber with a paid plan, so content opens instead of the provider message. */
    private void paid() throws Exception {
        String phone = "9123456780";
        StandIn.loggedIn(phone);
        JsonObject payment = HttpClient.getPaymentUrl("b2").execute().body();
        server.markPaid(payment.get("payment_link_id").getAsString());
        validated(phone);
    }

    /** Runs the splash as the app does, which validates the subscription, and takes its next screen. */
    private void validated(String phone) {
        StandIn.loggedIn(phone);
        // setup runs the splash's lifecycle, and nextStarted waits for the screen it moves to, so
        // validation is over before the test goes on.
        Robolectric.buildActivity(MSplashActivity.class).setup();
        StandIn.nextStarted();
    }
}
