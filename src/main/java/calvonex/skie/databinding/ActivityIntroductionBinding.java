/*
 * Binds the activity_introduction layout, whose root is a ConstraintLayout, to fields for its
 * three buttons, a ViewPager and a DotsIndicator. inflate builds the tree and defers to bind,
 * which resolves the five ids in order and throws on the first absent one, so a returned binding
 * always holds all five views.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import calvonex.skie.R;

public final class ActivityIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialButton skip;

  @NonNull
  public final ViewPager slidePager;

  private ActivityIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton back, @NonNull DotsIndicator dotsIndicator,
      @NonNull MaterialButton next, @NonNull MaterialButton skip, @NonNull ViewPager slidePager) {
    this.rootView = rootView;
    this.back = back;
    this.dotsIndicator = dotsIndicator;
    this.next = next;
    this.skip = skip;
    this.slidePager = slidePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means layout_ attributes on the root are not turned into layout
    // params, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_introduction, parent, false);
    // Reached only when attachToParent is true; parent must then be non-null, since the call is
    // made on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroductionBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Example: if slide_pager is absent, back, dots_indicator, next and skip resolve first, the
    // last break fires with id set to slide_pager, and the exception names that entry.
    missingId: {
      id = R.id.back;
      MaterialButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      MaterialButton skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.slide_pager;
      ViewPager slidePager = rootView.findViewById(id);
      if (slidePager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityIntroductionBinding((ConstraintLayout) rootView, back, dotsIndicator, next,
          skip, slidePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
