/*
 * Checks the TV detail screen at the xlarge qualifier against the stub server. A paid web series
 * plays an episode in the audio language picked on screen, and an unpaid subscriber gets the
 * provider message instead. detail() opens home through TvStandIn, starts TDetailActivity from it
 * for the fetched content, and builds the activity from the intent that start queued on home.
 * Subscription state must be set before detail() runs.
 */
package calvonex.skie.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ListRowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import calvonex.skie.R;
import calvonex.skie.StandIn;
import calvonex.skie.ui.tv.detail.TDetailActivity;
import calvonex.skie.ui.web_player.GeckoPlayerActivity;

/**
 * The xlarge qualifier makes resources resolve as they would on a large screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class TvDetailTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * TDetailActivity.start is given home as the context, so the intent is read from home's
     * shadow.
     */
    private static TDetailActivity detail(String contentId) throws Exception {
        Activity home = TvStandIn.home();
        TDetailActivity.start(home, TvStandIn.content(contentId));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TDetailActivity.class, intent).setup().get();
    }

    /**
     * The fragment may not exist yet, so callers check for null.
     */
    private static TDetailActivity.DetailFragment rows(TDetailActivity activity) {
        return (TDetailActivity.DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.seasons_fragment);
    }

    @Test
    public void webSeriesEpisodePlaysInTheChosenAudioLanguage() throws Exception {
        StandIn.loggedIn(StandIn.PHONE);
        // Paid before validated, so the splash sees bundle b2.
        TvStandIn.paid("b2");
        TvStandIn.validated();
        TDetailActivity activity = detail("ws2");
        TextView audio = activity.findViewById(R.id.select_audio);
        assertEquals("Harbour Lights", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A series shows no single play button; playback starts from an episode card.
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());
        assertEquals("Hindi", audio.getText().toString());

        audio.performClick();
        RecyclerView languages = activity.findViewById(R.id.audio_languages_recycler);
        // The language list fills after the click, and the click goes to the parent of the Tamil
        // label.
        StandIn.idleUntil(() -> StandIn.withText(languages, "Tamil") != null);
        ((View) StandIn.withText(languages, "Tamil").getParent()).performClick();
        assertEquals("Tamil", audio.getText().toString());

        // Two rows are expected, row 1 holding the episodes. Its view holder must exist before its
        // grid is read.
        StandIn.idleUntil(() -> rows(activity) != null && rows(activity).getAdapter().size() == 2 && rows(activity).getRowViewHolder(1) != null);
        ListRowPresenter.ViewHolder episodes = (ListRowPresenter.ViewHolder) rows(activity).getRowViewHolder(1);
        StandIn.idleUntil(() -> episodes.getGridView().getChildCount() == 1);
        episodes.getGridView().getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeckoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The chosen language reaches the player as its code, ta for Tamil, under
        // selectedLanguageKey.
        assertEquals("ta", next.getStringExtra("selectedLanguageKey"));
    }

    @Test
    public void unpaidPlayShowsTheProvidersMessageInsteadOfPlaying() throws Exception {
        // UNPAID_PHONE is validated without paying, so play must show the alert and start nothing.
        StandIn.loggedIn(TvStandIn.UNPAID_PHONE);
        TvStandIn.validated();
        TDetailActivity activity = detail("mv1");
        activity.findViewById(R.id.play).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Subscribe to a plan with Skie Originals to watch this.",
                ((TextView) alert.findViewById(R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
