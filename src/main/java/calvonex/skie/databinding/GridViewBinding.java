/*
 * Wraps the grid_view layout, whose root is itself the GridView, so getRoot and appsRecycler
 * return the same object.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class GridViewBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView appsRecycler;

  private GridViewBinding(@NonNull GridView rootView, @NonNull GridView appsRecycler) {
    this.rootView = rootView;
    this.appsRecycler = appsRecycler;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridViewBinding bind(@NonNull View rootView) {
    // There are no child lookups, so the only check bind needs is on the root; the message names
    // the parameter because there is no id to name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the root cast to GridView; a view of any other type throws
    // ClassCastException.
    return new GridViewBinding((GridView) rootView, (GridView) rootView);
  }
}
