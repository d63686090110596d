/*
 * Gives typed, non-null access to sixteen views of the activity_detail layout and to its
 * RelativeLayout root, so callers read fields instead of repeating id lookups. Both inflate
 * overloads build the tree and pass its top view to bind. bind can also be called on its own for a
 * tree inflated elsewhere. It looks each id up once in a fixed order and hands the results to the
 * private constructor, so a binding either holds every view or is never created. getRoot returns
 * the same view the fields were found under.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioLanguages;

  @NonNull
  public final RecyclerView audioLanguagesRecycler;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialTextView contentDescription;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final MaterialTextView contentName;

  @NonNull
  public final MaterialTextView info;

  @NonNull
  public final ImageView playContent;

  @NonNull
  public final MaterialCardView playContentCard;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final ImageView providerImage;

  /**
   * Bound as a LinearLayout, not a RecyclerView, so it has no adapter; only audioLanguagesRecycler
   * and seasonRecycler are RecyclerViews in this binding.
   */
  @NonNull
  public final LinearLayout rowRecycler;

  @NonNull
  public final LinearLayout seasonLayout;

  @NonNull
  public final RecyclerView seasonRecycler;

  @NonNull
  public final MaterialButton selectSeason;

  private ActivityDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioLanguages, @NonNull RecyclerView audioLanguagesRecycler,
      @NonNull MaterialButton cancel, @NonNull MaterialTextView contentDescription,
      @NonNull ImageView contentImage, @NonNull NestedScrollView contentLayout,
      @NonNull MaterialTextView contentName, @NonNull MaterialTextView info,
      @NonNull ImageView playContent, @NonNull MaterialCardView playContentCard,
      @NonNull ProgressBar progressLoader, @NonNull ImageView providerImage,
      @NonNull LinearLayout rowRecycler, @NonNull LinearLayout seasonLayout,
      @NonNull RecyclerView seasonRecycler, @NonNull MaterialButton selectSeason) {
    this.rootView = rootView;
    this.audioLanguages = audioLanguages;
    this.audioLanguagesRecycler = audioLanguagesRecycler;
    this.cancel = cancel;
    this.contentDescription = contentDescription;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.contentName = contentName;
    this.info = info;
    this.playContent = playContent;
    this.playContentCard = playContentCard;
    this.progressLoader = progressLoader;
    this.providerImage = providerImage;
    this.rowRecycler = rowRecycler;
    this.seasonLayout = seasonLayout;
    this.seasonRecycler = seasonRecycler;
    this.selectSeason = selectSeason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated with attach set to false, because LayoutInflater.inflate returns
   * the parent rather than the new view when it attaches. This way root is the layout's own top
   * view, which bind casts, while the parent still supplies its layout params. With attachToParent
   * true the parent must be non-null, as addView is called on it directly.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Every break jumps past the return to the throw, with id still holding the lookup that
    // failed, so only the first absent view is reported. Example: if content_image is missing, the
    // first four ids resolve, the fifth break fires and the message names content_image.
    missingId: {
      id = R.id.audio_languages;
      LinearLayout audioLanguages = rootView.findViewById(id);
      if (audioLanguages == null) {
        break missingId;
      }

      id = R.id.audio_languages_recycler;
      RecyclerView audioLanguagesRecycler = rootView.findViewById(id);
      if (audioLanguagesRecycler == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content_description;
      MaterialTextView contentDescription = rootView.findViewById(id);
      if (contentDescription == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      NestedScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_name;
      MaterialTextView contentName = rootView.findViewById(id);
      if (contentName == null) {
        break missingId;
      }

      id = R.id.info;
      MaterialTextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.play_content;
      ImageView playContent = rootView.findViewById(id);
      if (playContent == null) {
        break missingId;
      }

      id = R.id.play_content_card;
      MaterialCardView playContentCard = rootView.findViewById(id);
      if (playContentCard == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      // This layout's progress_loader is read as a ProgressBar, while the login and main bindings
      // read the same id as a SkieLoader; each type must match its own layout.
      ProgressBar progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.provider_image;
      ImageView providerImage = rootView.findViewById(id);
      if (providerImage == null) {
        break missingId;
      }

      id = R.id.row_recycler;
      LinearLayout rowRecycler = rootView.findViewById(id);
      if (rowRecycler == null) {
        break missingId;
      }

      id = R.id.season_layout;
      LinearLayout seasonLayout = rootView.findViewById(id);
      if (seasonLayout == null) {
        break missingId;
      }

      id = R.id.season_recycler;
      RecyclerView seasonRecycler = rootView.findViewById(id);
      if (seasonRecycler == null) {
        break missingId;
      }

      id = R.id.select_season;
      MaterialButton selectSeason = rootView.findViewById(id);
      if (selectSeason == null) {
        break missingId;
      }

      // The cast needs the passed root to be a RelativeLayout; any other class throws
      // ClassCastException here, after all sixteen lookups have already succeeded.
      return new ActivityDetailBinding((RelativeLayout) rootView, audioLanguages,
          audioLanguagesRecycler, cancel, contentDescription, contentImage, contentLayout,
          contentName, info, playContent, playContentCard, progressLoader, providerImage,
          rowRecycler, seasonLayout, seasonRecycler, selectSeason);
    }
    // getResourceName gives the id's full name, of the form package:id/entry, so the message names
    // the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
