/*
 * Binds the audio language TV item layout, a LinearLayout root holding an AppCompatTextView for
 * the language. The root also serves as the background field, so background and getRoot() return
 * the same object. Both inflate overloads pass the inflated root to bind.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class AudioLanguageTvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView audioLanguage;

  @NonNull
  public final LinearLayout background;

  private AudioLanguageTvItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView audioLanguage, @NonNull LinearLayout background) {
    this.rootView = rootView;
    this.audioLanguage = audioLanguage;
    this.background = background;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioLanguageTvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioLanguageTvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout root and not parent.
    // Attaching by hand afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_language_tv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioLanguageTvItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_language;
      AppCompatTextView audioLanguage = rootView.findViewById(id);
      if (audioLanguage == null) {
        break missingId;
      }

      // No lookup is done for background, since it is the root cast to LinearLayout. It can never
      // be missing, and the only failure path reports the audio_language id.
      LinearLayout background = (LinearLayout) rootView;

      return new AudioLanguageTvItemBinding((LinearLayout) rootView, audioLanguage, background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
