/*
 * Looks up the eleven views of the activity_tv_detail layout once and keeps them in final fields
 * for the TV detail screen. The inflate overloads inflate the layout and pass its root to bind.
 * bind finds each view by id under that root and returns the holder, or throws if any view is
 * absent.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class ActivityTvDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView audioLanguagesRecycler;

  @NonNull
  public final RelativeLayout audioLayout;

  @NonNull
  public final ConstraintLayout contentInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final AppCompatButton play;

  @NonNull
  public final FrameLayout seasonsFragment;

  @NonNull
  public final AppCompatButton selectAudio;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityTvDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView audioLanguagesRecycler, @NonNull RelativeLayout audioLayout,
      @NonNull ConstraintLayout contentInfo, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView info, @NonNull AppCompatButton play,
      @NonNull FrameLayout seasonsFragment, @NonNull AppCompatButton selectAudio,
      @NonNull TextView title, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.audioLanguagesRecycler = audioLanguagesRecycler;
    this.audioLayout = audioLayout;
    this.contentInfo = contentInfo;
    this.description = description;
    this.image = image;
    this.info = info;
    this.play = play;
    this.seasonsFragment = seasonsFragment;
    this.selectAudio = selectAudio;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; when attachToParent is true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tv_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvDetailBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block each lookup sets id first, so a break leaves id holding the first view
    // that was not found; finishing without a break returns the binding.
    missingId: {
      id = R.id.audio_languages_recycler;
      // findViewById searches the root and all its descendants, and the assignment types its
      // result, so a view of another class with this id throws ClassCastException.
      RecyclerView audioLanguagesRecycler = rootView.findViewById(id);
      if (audioLanguagesRecycler == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      RelativeLayout audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.content_info;
      ConstraintLayout contentInfo = rootView.findViewById(id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatButton play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.seasons_fragment;
      FrameLayout seasonsFragment = rootView.findViewById(id);
      if (seasonsFragment == null) {
        break missingId;
      }

      id = R.id.select_audio;
      AppCompatButton selectAudio = rootView.findViewById(id);
      if (selectAudio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // even after every lookup has succeeded.
      return new ActivityTvDetailBinding((RelativeLayout) rootView, audioLanguagesRecycler,
          audioLayout, contentInfo, description, image, info, play, seasonsFragment, selectAudio,
          title, topLayout);
    }
    // Example: if only the play button is absent, id is R.id.play and the message ends with that
    // id's full resource name in the package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
