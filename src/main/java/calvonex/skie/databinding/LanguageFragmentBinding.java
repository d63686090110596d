/*
 * Gives typed access to the language_fragment layout, whose ConstraintLayout root also serves as
 * the drawer field. inflate builds the layout and passes the root to bind, which looks up a
 * RecyclerView, a Button and a TextView in that order and throws, naming the id, on the first one
 * absent.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class LanguageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as getRoot, since bind assigns the root to it without a lookup.
   */
  @NonNull
  public final ConstraintLayout drawer;

  @NonNull
  public final RecyclerView languageRecycler;

  @NonNull
  public final Button save;

  /**
   * Declared as a TextView, so the view found by top_layout must be a TextView or a subclass;
   * otherwise assigning the result of findViewById throws ClassCastException.
   */
  @NonNull
  public final TextView topLayout;

  private LanguageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout drawer, @NonNull RecyclerView languageRecycler,
      @NonNull Button save, @NonNull TextView topLayout) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.languageRecycler = languageRecycler;
    this.save = save;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageFragmentBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast happens first, so a root of the wrong type fails with ClassCastException before
      // any child is searched.
      ConstraintLayout drawer = (ConstraintLayout) rootView;

      id = R.id.language_recycler;
      RecyclerView languageRecycler = rootView.findViewById(R.id.language_recycler);
      if (languageRecycler == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(R.id.save);
      if (save == null) {
        break missingId;
      }

      id = R.id.top_layout;
      TextView topLayout = rootView.findViewById(R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      return new LanguageFragmentBinding((ConstraintLayout) rootView, drawer, languageRecycler,
          save, topLayout);
    }
    // Reached only through a break, with id holding the last id tried; for example, it holds the
    // save button's id when the recycler was found but save was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
