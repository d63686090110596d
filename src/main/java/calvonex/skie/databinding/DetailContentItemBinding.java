/*
 * Binds detail_content_item, a MaterialCardView showing a content image, a provider image, and
 * three text views for content title, episode title and season name. inflate builds the tree and
 * passes it to bind. bind finds the five children by ID in order and either returns a binding
 * holding them all or throws naming the first missing one.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;

public final class DetailContentItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final MaterialTextView contentTitle;

  @NonNull
  public final MaterialTextView episodeTitle;

  @NonNull
  public final ImageView providerImage;

  @NonNull
  public final MaterialTextView seasonName;

  private DetailContentItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView contentImage, @NonNull MaterialTextView contentTitle,
      @NonNull MaterialTextView episodeTitle, @NonNull ImageView providerImage,
      @NonNull MaterialTextView seasonName) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.contentTitle = contentTitle;
    this.episodeTitle = episodeTitle;
    this.providerImage = providerImage;
    this.seasonName = seasonName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card that was passed to bind, for the caller to place in a list or container.
    return rootView;
  }

  @NonNull
  public static DetailContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root carries no container layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens afterwards and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.detail_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailContentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block has only two exits: the return with all five views, or a break to the
    // exception. No partial binding is ever built.
    missingId: {
      id = R.id.content_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_title;
      // The three text lookups are typed as MaterialTextView, so a plain TextView under one of
      // these IDs fails the assignment with ClassCastException.
      MaterialTextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.episode_title;
      MaterialTextView episodeTitle = rootView.findViewById(id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.provider_image;
      ImageView providerImage = rootView.findViewById(id);
      if (providerImage == null) {
        break missingId;
      }

      id = R.id.season_name;
      MaterialTextView seasonName = rootView.findViewById(id);
      if (seasonName == null) {
        break missingId;
      }

      // The two ImageViews and the three MaterialTextViews share types, so their argument
      // positions must match the constructor or the views would be silently swapped.
      return new DetailContentItemBinding((MaterialCardView) rootView, contentImage, contentTitle,
          episodeTitle, providerImage, seasonName);
    }
    // For example, if season_name is absent, the first four lookups succeed and id still equals
    // R.id.season_name at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
