/*
 * Wraps the root of layout_slide1, which binds no child views, so the object only exposes that
 * root as a LinearLayout; both inflate overloads end in bind.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class LayoutSlide1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSlide1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_slide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlide1Binding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup follows that would fail on null first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSlide1Binding((LinearLayout) rootView);
  }
}
