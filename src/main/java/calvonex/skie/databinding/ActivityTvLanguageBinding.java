/*
 * Holds the views of the activity_tv_language layout: the root itself, which doubles as the
 * drawer, plus a frame, a save button and a text view. bind finds the three child views by id and
 * throws with the resource name of the first one it cannot find.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class ActivityTvLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final FrameLayout languageFrame;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView topLayout;

  private ActivityTvLanguageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout drawer,
      @NonNull FrameLayout languageFrame, @NonNull Button save, @NonNull TextView topLayout) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.languageFrame = languageFrame;
    this.save = save;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tv_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // drawer is the root view itself, so drawer and getRoot() return the same object and no
      // lookup can fail here; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout drawer = (LinearLayout) rootView;

      id = R.id.language_frame;
      FrameLayout languageFrame = rootView.findViewById(id);
      if (languageFrame == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.top_layout;
      TextView topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivityTvLanguageBinding((LinearLayout) rootView, drawer, languageFrame, save,
          topLayout);
    }
    // Reached only through a break, when id holds the first missing view's id, for example
    // R.id.save if only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
