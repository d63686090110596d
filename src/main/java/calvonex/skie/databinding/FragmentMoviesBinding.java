/*
 * Gives typed access to the fragment_movies layout, whose ScrollView root holds one LinearLayout
 * found by the movies_recycler id. inflate builds the layout and hands its root to bind, which
 * checks for that single child and throws, naming the id, when it is absent.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class FragmentMoviesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout moviesRecycler;

  private FragmentMoviesBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout moviesRecycler) {
    this.rootView = rootView;
    this.moviesRecycler = moviesRecycler;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the parent only supplies layout parameters here; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.movies_recycler;
      LinearLayout moviesRecycler = rootView.findViewById(R.id.movies_recycler);
      if (moviesRecycler == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentMoviesBinding((ScrollView) rootView, moviesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
