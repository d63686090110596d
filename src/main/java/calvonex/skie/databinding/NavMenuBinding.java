/*
 * Holds typed references to the views of the nav_menu layout: a LinearLayout root with ten
 * entries, each made of a LinearLayout, an AppCompatImageView and a TextView. The inflate
 * overloads build the layout from R.layout.nav_menu and pass its root to bind. bind looks up every
 * entry view by id under that root and hands them all to the private constructor. bind either
 * returns a binding whose fields are all non-null or throws, so callers never get a partly filled
 * instance. All fields are final and set once, so a binding stays tied to the one view tree it was
 * built from.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class NavMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as menuView, because bind passes the root view for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appsBG;

  @NonNull
  public final AppCompatImageView appsIB;

  @NonNull
  public final TextView appsTV;

  @NonNull
  public final LinearLayout exitBG;

  @NonNull
  public final AppCompatImageView exitIB;

  @NonNull
  public final TextView exitTV;

  @NonNull
  public final LinearLayout homeBG;

  @NonNull
  public final AppCompatImageView homeIB;

  @NonNull
  public final TextView homeTV;

  @NonNull
  public final LinearLayout languagesBG;

  @NonNull
  public final AppCompatImageView languagesIB;

  @NonNull
  public final TextView languagesTV;

  @NonNull
  public final LinearLayout liveBG;

  @NonNull
  public final AppCompatImageView liveIB;

  @NonNull
  public final TextView liveTV;

  /**
   * Not looked up by id. bind sets it to the root view itself, so menuView and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout menuView;

  @NonNull
  public final LinearLayout moviesBG;

  @NonNull
  public final AppCompatImageView moviesIB;

  @NonNull
  public final TextView moviesTV;

  @NonNull
  public final LinearLayout searchBG;

  @NonNull
  public final AppCompatImageView searchIB;

  @NonNull
  public final TextView searchTV;

  @NonNull
  public final LinearLayout settingsBG;

  @NonNull
  public final AppCompatImageView settingsIB;

  @NonNull
  public final TextView settingsTV;

  @NonNull
  public final LinearLayout tvShowsBG;

  @NonNull
  public final AppCompatImageView tvShowsIB;

  @NonNull
  public final TextView tvShowsTV;

  @NonNull
  public final LinearLayout webSeriesBG;

  @NonNull
  public final AppCompatImageView webSeriesIB;

  @NonNull
  public final TextView webSeriesTV;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Many parameters share a type,
   * so a change to this order must be matched in bind; otherwise a swap would still compile and
   * put views in the wrong fields.
   */
  private NavMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appsBG,
      @NonNull AppCompatImageView appsIB, @NonNull TextView appsTV,
      @NonNull LinearLayout exitBG, @NonNull AppCompatImageView exitIB,
      @NonNull TextView exitTV, @NonNull LinearLayout homeBG,
      @NonNull AppCompatImageView homeIB, @NonNull TextView homeTV,
      @NonNull LinearLayout languagesBG, @NonNull AppCompatImageView languagesIB,
      @NonNull TextView languagesTV, @NonNull LinearLayout liveBG,
      @NonNull AppCompatImageView liveIB, @NonNull TextView liveTV,
      @NonNull LinearLayout menuView, @NonNull LinearLayout moviesBG,
      @NonNull AppCompatImageView moviesIB, @NonNull TextView moviesTV,
      @NonNull LinearLayout searchBG, @NonNull AppCompatImageView searchIB,
      @NonNull TextView searchTV, @NonNull LinearLayout settingsBG,
      @NonNull AppCompatImageView settingsIB, @NonNull TextView settingsTV,
      @NonNull LinearLayout tvShowsBG, @NonNull AppCompatImageView tvShowsIB,
      @NonNull TextView tvShowsTV, @NonNull LinearLayout webSeriesBG,
      @NonNull AppCompatImageView webSeriesIB, @NonNull TextView webSeriesTV) {
    this.rootView = rootView;
    this.appsBG = appsBG;
    this.appsIB = appsIB;
    this.appsTV = appsTV;
    this.exitBG = exitBG;
    this.exitIB = exitIB;
    this.exitTV = exitTV;
    this.homeBG = homeBG;
    this.homeIB = homeIB;
    this.homeTV = homeTV;
    this.languagesBG = languagesBG;
    this.languagesIB = languagesIB;
    this.languagesTV = languagesTV;
    this.liveBG = liveBG;
    this.liveIB = liveIB;
    this.liveTV = liveTV;
    this.menuView = menuView;
    this.moviesBG = moviesBG;
    this.moviesIB = moviesIB;
    this.moviesTV = moviesTV;
    this.searchBG = searchBG;
    this.searchIB = searchIB;
    this.searchTV = searchTV;
    this.settingsBG = settingsBG;
    this.settingsIB = settingsIB;
    this.settingsTV = settingsTV;
    this.tvShowsBG = tvShowsBG;
    this.tvShowsIB = tvShowsIB;
    this.tvShowsTV = tvShowsTV;
    this.webSeriesBG = webSeriesBG;
    this.webSeriesIB = webSeriesIB;
    this.webSeriesTV = webSeriesTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because the root is added with
   * parent.addView; with a null parent that call throws a NullPointerException.
   */
  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching is requested. A given parent
    // still supplies layout parameters for the root, and the call returns the new root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.nav_menu, parent, false);
    // The root is added before bind runs, so if bind throws, the root stays added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all thirty ids, since findViewById searches the view and its
   * descendants. Each step stores the id before the lookup, so when a lookup returns null, id
   * still names that view as the block is left.
   */
  @NonNull
  public static NavMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order below. If both the exit and home views are absent, the error
      // reports only exit_BG, because it is checked first.
      id = R.id.apps_BG;
      // findViewById is generic, so assigning its result to LinearLayout inserts a cast. A view
      // with this id of another class throws ClassCastException instead of failing the null check.
      LinearLayout appsBG = rootView.findViewById(id);
      if (appsBG == null) {
        break missingId;
      }

      id = R.id.apps_IB;
      AppCompatImageView appsIB = rootView.findViewById(id);
      if (appsIB == null) {
        break missingId;
      }

      id = R.id.apps_TV;
      TextView appsTV = rootView.findViewById(id);
      if (appsTV == null) {
        break missingId;
      }

      id = R.id.exit_BG;
      LinearLayout exitBG = rootView.findViewById(id);
      if (exitBG == null) {
        break missingId;
      }

      id = R.id.exit_IB;
      AppCompatImageView exitIB = rootView.findViewById(id);
      if (exitIB == null) {
        break missingId;
      }

      id = R.id.exit_TV;
      TextView exitTV = rootView.findViewById(id);
      if (exitTV == null) {
        break missingId;
      }

      id = R.id.home_BG;
      LinearLayout homeBG = rootView.findViewById(id);
      if (homeBG == null) {
        break missingId;
      }

      id = R.id.home_IB;
      AppCompatImageView homeIB = rootView.findViewById(id);
      if (homeIB == null) {
        break missingId;
      }

      id = R.id.home_TV;
      TextView homeTV = rootView.findViewById(id);
      if (homeTV == null) {
        break missingId;
      }

      id = R.id.languages_BG;
      LinearLayout languagesBG = rootView.findViewById(id);
      if (languagesBG == null) {
        break missingId;
      }

      id = R.id.languages_IB;
      AppCompatImageView languagesIB = rootView.findViewById(id);
      if (languagesIB == null) {
        break missingId;
      }

      id = R.id.languages_TV;
      TextView languagesTV = rootView.findViewById(id);
      if (languagesTV == null) {
        break missingId;
      }

      id = R.id.live_BG;
      LinearLayout liveBG = rootView.findViewById(id);
      if (liveBG == null) {
        break missingId;
      }

      id = R.id.live_IB;
      AppCompatImageView liveIB = rootView.findViewById(id);
      if (liveIB == null) {
        break missingId;
      }

      id = R.id.live_TV;
      TextView liveTV = rootView.findViewById(id);
      if (liveTV == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException before the
      // remaining fifteen lookups run, so a missing later id is never reported.
      LinearLayout menuView = (LinearLayout) rootView;

      id = R.id.movies_BG;
      LinearLayout moviesBG = rootView.findViewById(id);
      if (moviesBG == null) {
        break missingId;
      }

      id = R.id.movies_IB;
      AppCompatImageView moviesIB = rootView.findViewById(id);
      if (moviesIB == null) {
        break missingId;
      }

      id = R.id.movies_TV;
      TextView moviesTV = rootView.findViewById(id);
      if (moviesTV == null) {
        break missingId;
      }

      id = R.id.search_BG;
      LinearLayout searchBG = rootView.findViewById(id);
      if (searchBG == null) {
        break missingId;
      }

      id = R.id.search_IB;
      AppCompatImageView searchIB = rootView.findViewById(id);
      if (searchIB == null) {
        break missingId;
      }

      id = R.id.search_TV;
      TextView searchTV = rootView.findViewById(id);
      if (searchTV == null) {
        break missingId;
      }

      id = R.id.settings_BG;
      LinearLayout settingsBG = rootView.findViewById(id);
      if (settingsBG == null) {
        break missingId;
      }

      id = R.id.settings_IB;
      AppCompatImageView settingsIB = rootView.findViewById(id);
      if (settingsIB == null) {
        break missingId;
      }

      id = R.id.settings_TV;
      TextView settingsTV = rootView.findViewById(id);
      if (settingsTV == null) {
        break missingId;
      }

      id = R.id.tv_shows_BG;
      LinearLayout tvShowsBG = rootView.findViewById(id);
      if (tvShowsBG == null) {
        break missingId;
      }

      id = R.id.tv_shows_IB;
      AppCompatImageView tvShowsIB = rootView.findViewById(id);
      if (tvShowsIB == null) {
        break missingId;
      }

      id = R.id.tv_shows_TV;
      TextView tvShowsTV = rootView.findViewById(id);
      if (tvShowsTV == null) {
        break missingId;
      }

      id = R.id.web_series_BG;
      LinearLayout webSeriesBG = rootView.findViewById(id);
      if (webSeriesBG == null) {
        break missingId;
      }

      id = R.id.web_series_IB;
      AppCompatImageView webSeriesIB = rootView.findViewById(id);
      if (webSeriesIB == null) {
        break missingId;
      }

      id = R.id.web_series_TV;
      TextView webSeriesTV = rootView.findViewById(id);
      if (webSeriesTV == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null views.
      return new NavMenuBinding((LinearLayout) rootView, appsBG, appsIB, appsTV, exitBG, exitIB,
          exitTV, homeBG, homeIB, homeTV, languagesBG, languagesIB, languagesTV, liveBG, liveIB,
          liveTV, menuView, moviesBG, moviesIB, moviesTV, searchBG, searchIB, searchTV, settingsBG,
          settingsIB, settingsTV, tvShowsBG, tvShowsIB, tvShowsTV, webSeriesBG, webSeriesIB,
          webSeriesTV);
    }
    // Turns the failing id back into its resource name for the message. id holds the last value
    // assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null or a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
