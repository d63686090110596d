/*
 * Wraps the activity_tv_main layout so callers reach its seven required child views through final
 * fields instead of repeated lookups. inflate builds the view tree and hands its root to bind,
 * which finds each child by id in a fixed order and fails on the first one absent. The private
 * constructor only stores what bind found, so a caller gets either a binding with every field
 * filled or an exception, never a partly filled binding.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;
import calvonex.skie.view.SkieLoader;

public final class ActivityTvMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundFilter;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout homeContent;

  @NonNull
  public final RelativeLayout homeLoader;

  /**
   * Holds a nested binding made from the menu view rather than the view itself, so the menu's own
   * children are reached through this object.
   */
  @NonNull
  public final NavMenuBinding menu;

  @NonNull
  public final SkieLoader progressLoader;

  @NonNull
  public final AppCompatButton tryAgain;

  private ActivityTvMainBinding(@NonNull RelativeLayout rootView, @NonNull View backgroundFilter,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout homeContent,
      @NonNull RelativeLayout homeLoader, @NonNull NavMenuBinding menu,
      @NonNull SkieLoader progressLoader, @NonNull AppCompatButton tryAgain) {
    this.rootView = rootView;
    this.backgroundFilter = backgroundFilter;
    this.fragmentContainer = fragmentContainer;
    this.homeContent = homeContent;
    this.homeLoader = homeLoader;
    this.menu = menu;
    this.progressLoader = progressLoader;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root by hand below keeps the parent's layout params on the root
    // while leaving attachment to the caller's flag. With attachToParent true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tv_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.background_filter;
      View backgroundFilter = rootView.findViewById(id);
      if (backgroundFilter == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_content;
      RelativeLayout homeContent = rootView.findViewById(id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_loader;
      RelativeLayout homeLoader = rootView.findViewById(id);
      if (homeLoader == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }
      // Made right after the menu null check, so anything this call throws comes before
      // progress_loader and try_again are looked up.
      NavMenuBinding binding_menu = NavMenuBinding.bind(menu);

      id = R.id.progress_loader;
      SkieLoader progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.try_again;
      AppCompatButton tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityTvMainBinding((RelativeLayout) rootView, backgroundFilter,
          fragmentContainer, homeContent, homeLoader, binding_menu, progressLoader, tryAgain);
    }
    // id still holds the first id not found: a layout lacking try_again reports a name ending in
    // "id/try_again".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
