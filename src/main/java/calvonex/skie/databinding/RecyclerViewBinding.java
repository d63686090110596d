/*
 * Wraps the recycler_view layout, whose root is itself a RecyclerView, so the binding exposes that
 * one view both as getRoot() and as appsRecycler. inflate builds the layout and hands the root to
 * bind.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class RecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView appsRecycler;

  private RecyclerViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView appsRecycler) {
    this.rootView = rootView;
    this.appsRecycler = appsRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new RecyclerView rather than the parent.
    // Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is done here: the root is the RecyclerView itself, and the cast throws
    // ClassCastException for any other view type.
    RecyclerView appsRecycler = (RecyclerView) rootView;

    return new RecyclerViewBinding((RecyclerView) rootView, appsRecycler);
  }
}
