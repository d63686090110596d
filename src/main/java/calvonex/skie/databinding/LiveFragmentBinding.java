/*
 * Gives typed access to the live_fragment layout: a LinearLayout root and one FrameLayout child.
 * Both inflate overloads end in bind, which looks up that child by ID and throws naming the ID
 * when it is missing.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class LiveFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by ID within the root, so it may sit at any depth below it.
   */
  @NonNull
  public final FrameLayout liveFragment;

  private LiveFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout liveFragment) {
    this.rootView = rootView;
    this.liveFragment = liveFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.live_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_fragment;
      FrameLayout liveFragment = rootView.findViewById(id);
      if (liveFragment == null) {
        break missingId;
      }

      return new LiveFragmentBinding((LinearLayout) rootView, liveFragment);
    }
    // Reached only when the FrameLayout is absent; the ID's full resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
