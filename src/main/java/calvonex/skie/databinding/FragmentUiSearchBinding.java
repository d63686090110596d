/*
 * Gives typed access to the views of the fragment_ui_search layout, which includes an embedded
 * keyboard layout. inflate builds the layout and passes its root to bind, which looks up each id
 * in order and stops at the first one absent. The keyboard is not kept as a plain view: its
 * subtree is bound through KeyboardLayoutBinding, so a complete search binding also carries a
 * complete keyboard binding.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class FragmentUiSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final KeyboardLayoutBinding keyLayout;

  @NonNull
  public final TextView liveTv;

  @NonNull
  public final TextView movies;

  @NonNull
  public final RelativeLayout progressLoader;

  @NonNull
  public final LinearLayout resultFilter;

  @NonNull
  public final FrameLayout searchFragment;

  @NonNull
  public final TextView searchMessage;

  @NonNull
  public final TextView tvShows;

  @NonNull
  public final TextView webSeries;

  private FragmentUiSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
      @NonNull KeyboardLayoutBinding keyLayout, @NonNull TextView liveTv, @NonNull TextView movies,
      @NonNull RelativeLayout progressLoader, @NonNull LinearLayout resultFilter,
      @NonNull FrameLayout searchFragment, @NonNull TextView searchMessage,
      @NonNull TextView tvShows, @NonNull TextView webSeries) {
    this.rootView = rootView;
    this.all = all;
    this.keyLayout = keyLayout;
    this.liveTv = liveTv;
    this.movies = movies;
    this.progressLoader = progressLoader;
    this.resultFilter = resultFilter;
    this.searchFragment = searchFragment;
    this.searchMessage = searchMessage;
    this.tvShows = tvShows;
    this.webSeries = webSeries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the attach happens below, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_ui_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUiSearchBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.all;
      TextView all = rootView.findViewById(R.id.all);
      if (all == null) {
        break missingId;
      }

      id = R.id.key_layout;
      // Fetched as a plain View because its subtree is handed whole to the keyboard binding on the
      // next step, not used as a single widget.
      View keyLayout = rootView.findViewById(R.id.key_layout);
      if (keyLayout == null) {
        break missingId;
      }
      // KeyboardLayoutBinding.bind runs its own lookups for the enter button, the ten key buttons
      // and the search text, and throws its own exception if one is absent. A broken keyboard is
      // therefore reported before live_tv and the later ids are checked. It also casts keyLayout
      // to LinearLayout.
      KeyboardLayoutBinding binding_keyLayout = KeyboardLayoutBinding.bind(keyLayout);

      id = R.id.live_tv;
      TextView liveTv = rootView.findViewById(R.id.live_tv);
      if (liveTv == null) {
        break missingId;
      }

      id = R.id.movies;
      TextView movies = rootView.findViewById(R.id.movies);
      if (movies == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      RelativeLayout progressLoader = rootView.findViewById(R.id.progress_loader);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.result_filter;
      LinearLayout resultFilter = rootView.findViewById(R.id.result_filter);
      if (resultFilter == null) {
        break missingId;
      }

      id = R.id.search_fragment;
      FrameLayout searchFragment = rootView.findViewById(R.id.search_fragment);
      if (searchFragment == null) {
        break missingId;
      }

      id = R.id.search_message;
      TextView searchMessage = rootView.findViewById(R.id.search_message);
      if (searchMessage == null) {
        break missingId;
      }

      id = R.id.tv_shows;
      TextView tvShows = rootView.findViewById(R.id.tv_shows);
      if (tvShows == null) {
        break missingId;
      }

      id = R.id.web_series;
      TextView webSeries = rootView.findViewById(R.id.web_series);
      if (webSeries == null) {
        break missingId;
      }

      // Requires a LinearLayout root; the keyboard's binding is passed instead of its view, so
      // callers reach the keys through keyLayout.key0 and its siblings.
      return new FragmentUiSearchBinding((LinearLayout) rootView, all, binding_keyLayout, liveTv,
          movies, progressLoader, resultFilter, searchFragment, searchMessage, tvShows, webSeries);
    }
    // getResourceName turns the saved id into a readable name, for example one ending in
    // id/search_message when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
