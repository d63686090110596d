/*
 * View binding for the activity_apps layout: inflate builds the view tree and bind wraps an
 * existing one, exposing its root LinearLayout and the RecyclerView with id apps_recycler.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class ActivityAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appsRecycler;

  private ActivityAppsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appsRecycler) {
    this.rootView = rootView;
    this.appsRecycler = appsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out to one error path, so bind fails with a
    // NullPointerException naming the missing id instead of returning a binding with a null field.
    missingId: {
      id = R.id.apps_recycler;
      RecyclerView appsRecycler = rootView.findViewById(id);
      if (appsRecycler == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout.
      return new ActivityAppsBinding((LinearLayout) rootView, appsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
