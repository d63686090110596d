/*
 * Binds fragment_content, whose root is a SwipeRefreshLayout wrapping an ad ViewPager, a progress
 * bar, a LinearLayout called recycler and a reload button. The root is exposed both through
 * getRoot() and as refresh. inflate builds the tree, and bind looks up the four children and
 * throws on the first missing ID.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import calvonex.skie.R;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewPager adPager;

  @NonNull
  public final ProgressBar progressLoader;

  /**
   * Typed as LinearLayout, so the view under R.id.recycler must be a LinearLayout or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout recycler;

  /**
   * This is the same object as the root, so listeners or refreshing state set through refresh or
   * through getRoot() affect one SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final MaterialButton reloadContent;

  private FragmentContentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ViewPager adPager, @NonNull ProgressBar progressLoader,
      @NonNull LinearLayout recycler, @NonNull SwipeRefreshLayout refresh,
      @NonNull MaterialButton reloadContent) {
    this.rootView = rootView;
    this.adPager = adPager;
    this.progressLoader = progressLoader;
    this.recycler = recycler;
    this.refresh = refresh;
    this.reloadContent = reloadContent;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The separate addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run ad_pager, progress_loader, recycler, reload_content, with id holding the ID
      // just tried so a failure can name it.
      id = R.id.ad_pager;
      ViewPager adPager = rootView.findViewById(id);
      if (adPager == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      ProgressBar progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.recycler;
      LinearLayout recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // refresh is the root itself, not found by ID, so it never triggers the missing-view path.
      // The cast throws if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.reload_content;
      MaterialButton reloadContent = rootView.findViewById(id);
      if (reloadContent == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through refresh, as a field, so both parameters
      // receive one view.
      return new FragmentContentBinding((SwipeRefreshLayout) rootView, adPager, progressLoader,
          recycler, refresh, reloadContent);
    }
    // Reached only by a break. For example, if reload_content is absent, the first three lookups
    // succeed and this reports reload_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
