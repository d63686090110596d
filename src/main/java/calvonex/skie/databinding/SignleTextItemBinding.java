/*
 * Binds the signle_text_item layout: a RelativeLayout root holding a single MaterialButton found
 * by id. inflate builds the layout, and bind either returns a binding with that button or throws.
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

import calvonex.skie.R;

public final class SignleTextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton singleTitle;

  private SignleTextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton singleTitle) {
    this.rootView = rootView;
    this.singleTitle = singleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignleTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignleTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the new root, not the parent, reaches bind. Setting
    // attachToParent to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.signle_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignleTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.single_title;
      MaterialButton singleTitle = rootView.findViewById(id);
      if (singleTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after the button is found, so a root of another type
      // throws ClassCastException here.
      return new SignleTextItemBinding((RelativeLayout) rootView, singleTitle);
    }
    // id still holds R.id.single_title here, the only id checked. It is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
