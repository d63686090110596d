/*
 * Shows related content in the detail activity, with the row layout chosen by the layout manager
 * it was given. A grid gets vertical cards from content_item, and any other manager gets
 * horizontal rows from detail_content_item. Binding sizes the image and loads the provider logo
 * and the main image. For horizontal rows it also fills the name, episode and title texts where
 * the row has them. The logo is revealed only once the main image is ready. A tap on a movie
 * starts on-demand playback and closes the activity, and any other item is played by the activity.
 */
package calvonex.skie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.ui.mobile.detail.MDetailActivity;

import java.util.List;
import java.util.Locale;

public class DetailRecyclerAdapter extends RecyclerView.Adapter<DetailRecyclerAdapter.HomeItemHolder> {

    private final MDetailActivity activity;
    private final List<ContentResponse.Data> contentList;
    /**
     * Only its type is read: whether it is a GridLayoutManager decides both the row layout and how
     * each row is bound.
     */
    private final RecyclerView.LayoutManager layoutManager;

    public DetailRecyclerAdapter(MDetailActivity activity, List<ContentResponse.Data> contentList, RecyclerView.LayoutManager layoutManager) {
        this.activity = activity;
        this.contentList = contentList;
        this.layoutManager = layoutManager;
    }

    @NonNull
    @Override
    public HomeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutManager instanceof GridLayoutManager) {
            return new HomeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item, parent, false));
        } else {
            return new HomeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_content_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(HomeItemHolder holder, int position) {
        Context context = holder.itemView.getContext();
        ContentResponse.Data item = getItem(position);
        String url;
        int height;
        int width;
        int providerSize;
        if (layoutManager instanceof GridLayoutManager) {
            url = item.getVerticalImage();
            height = context.getResources().getDimensionPixelSize(R.dimen.vcard_item_height);
            width = context.getResources().getDimensionPixelSize(R.dimen.vcard_item_width);
            providerSize = (30 * width) / 100;
            // In grid mode the whole row takes the vertical card size, not just the image.
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = height;
        } else {
            url = item.getHorizontalImage();
            height = context.getResources().getDimensionPixelSize(R.dimen.hcard_item_height);
            width = context.getResources().getDimensionPixelSize(R.dimen.hcard_item_width);
            // Here the logo side is 30% of the row height, so a 150 px high row gets a 45 px logo.
            providerSize = (30 * height) / 100;

            // A missing title hides the name before the text is set; the checks below can show or
            // hide it again.
            if (item.getTitle() == null)
                holder.name.setVisibility(View.GONE);

            holder.name.setText(item.getTitle());

            // findViewById returns null when the inflated row lacks these views, so the episode
            // and content titles are filled only for rows that have both.
            if (holder.episodeTitle != null && holder.contentTitle != null) {
                // Formats with the device locale, so episode 3 reads "Episode 3".
                holder.episodeTitle.setText(String.format(Locale.getDefault(), "Episode %d", item.getShowEpisodeNumber()));
                holder.contentTitle.setText(item.getTitle());
            } else if (item.hasEpisodes()) {
                holder.name.setVisibility(View.VISIBLE);
            } else {
                holder.name.setVisibility(View.GONE);
            }
        }

        holder.image.getLayoutParams().width = width;
        holder.image.getLayoutParams().height = height;

        // Hidden on every bind, so a recycled row shows its logo only after its own main image
        // arrives.
        holder.providerImage.setVisibility(View.GONE);

        // Without a logo, any load into the logo view is cleared, so a recycled row loses its old
        // logo.
        if (item.getProviderLogo() != null) {
            Glide.with(activity).load(item.getProviderLogo())
                    .override(providerSize, providerSize)
                    .into(holder.providerImage);
        } else Glide.with(activity).clear(holder.providerImage);

        // The image is set as the background rather than the source, through a target bound to
        // the view: a new load for the row cancels the earlier one, and a failed or cleared load
        // leaves no image behind.
        Glide.with(activity).load(url).into(new CustomViewTarget<ImageView, Drawable>(holder.image) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The provider logo becomes visible only here, once the main image is in place.
                holder.image.setBackground(resource);
                holder.providerImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                holder.image.setBackground(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                holder.image.setBackground(placeholder);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            // Movies hand off to on-demand playback and close this activity; other items stay here
            // and are played by it.
            if (item.isMovie()) {
                Config.startVod(activity, item);
                activity.finish();
            } else {
                activity.play(item);
            }
        });
    }

    private ContentResponse.Data getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public static class HomeItemHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final MaterialTextView name;
        private final ImageView providerImage;
        private final MaterialTextView episodeTitle;
        private final MaterialTextView contentTitle;

        public HomeItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.content_image);
            name = itemView.findViewById(R.id.season_name);
            providerImage = itemView.findViewById(R.id.provider_image);
            episodeTitle = itemView.findViewById(R.id.episode_title);
            contentTitle = itemView.findViewById(R.id.content_title);
        }
    }
}
