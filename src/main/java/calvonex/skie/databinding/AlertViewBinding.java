/*
 * Wraps an inflated alert layout, a RelativeLayout root holding a title, a message and ok and
 * cancel buttons, and exposes each view as a typed field. Callers either inflate the layout
 * through one of the two inflate methods or pass an existing root to bind. Both paths end in bind,
 * which looks up every child and then builds the instance or throws.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;

public final class AlertViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialButton ok;

  /**
   * Refers to the same RelativeLayout object as rootView, since bind passes the one root view into
   * both slots.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final MaterialTextView title;

  private AlertViewBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton cancel,
      @NonNull MaterialTextView message, @NonNull MaterialButton ok,
      @NonNull RelativeLayout root, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.message = message;
    this.ok = ok;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, because the inflater
    // would otherwise return parent instead of the layout root, and bind needs the layout root.
    // The view is then added to parent by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves id naming the first
    // child that was not found. For example, a layout without the ok button breaks at the third
    // lookup with id equal to R.id.ok.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      MaterialButton ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-id error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AlertViewBinding((RelativeLayout) rootView, cancel, message, ok, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
