/*
 * Binds the activity_main layout, a RelativeLayout root, to eleven views: an AppBarLayout, a
 * BottomNavigationView, two TabLayouts, a FrameLayout, three buttons, two LinearLayouts and a
 * SkieLoader. inflate creates the tree and hands it to bind, which looks the ids up in a fixed
 * order and builds the binding only if all are present. A returned binding therefore never holds a
 * null field, and getRoot gives back the exact view bind searched.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import calvonex.skie.R;
import calvonex.skie.view.SkieLoader;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton apps;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout mainLoader;

  @NonNull
  public final LinearLayout mylin;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final SkieLoader progressLoader;

  @NonNull
  public final MaterialButton reloadContent;

  @NonNull
  public final MaterialButton search;

  @NonNull
  public final TabLayout seriesTab;

  @NonNull
  public final TabLayout tvTab;

  /**
   * Private, and only bind calls it, with each argument already checked non-null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialButton apps, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout mainLoader, @NonNull LinearLayout mylin,
      @NonNull BottomNavigationView navigationView, @NonNull SkieLoader progressLoader,
      @NonNull MaterialButton reloadContent, @NonNull MaterialButton search,
      @NonNull TabLayout seriesTab, @NonNull TabLayout tvTab) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.apps = apps;
    this.fragmentContainer = fragmentContainer;
    this.mainLoader = mainLoader;
    this.mylin = mylin;
    this.navigationView = navigationView;
    this.progressLoader = progressLoader;
    this.reloadContent = reloadContent;
    this.search = search;
    this.seriesTab = seriesTab;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes produce no
    // layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the parent when it attaches, so attach stays false to get the layout's own
    // top view. The parent is used only for layout params and, when attachToParent is true, for
    // the addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Example: if series_tab is missing, the nine lookups before it succeed, the tenth break fires
    // with id left at R.id.series_tab, and tv_tab is never looked up; the message names series_tab
    // alone.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.apps;
      MaterialButton apps = rootView.findViewById(id);
      if (apps == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_loader;
      LinearLayout mainLoader = rootView.findViewById(id);
      if (mainLoader == null) {
        break missingId;
      }

      id = R.id.mylin;
      LinearLayout mylin = rootView.findViewById(id);
      if (mylin == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      BottomNavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      // The assignment casts the found view to SkieLoader, so a different class under
      // progress_loader throws ClassCastException rather than being reported missing.
      SkieLoader progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.reload_content;
      MaterialButton reloadContent = rootView.findViewById(id);
      if (reloadContent == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.series_tab;
      TabLayout seriesTab = rootView.findViewById(id);
      if (seriesTab == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TabLayout tvTab = rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root that is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, appbar, apps, fragmentContainer,
          mainLoader, mylin, navigationView, progressLoader, reloadContent, search, seriesTab,
          tvTab);
    }
    // getResourceName turns the failed id into its package:id/entry name, so the
    // NullPointerException message shows the layout entry, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
