/*
 * Lists live channels as horizontal tiles inside the live player activity. Each bind shows the
 * channel name when present, loads a 60 px square provider logo and a 200 px center-cropped image,
 * and keeps the logo hidden until that image has loaded. A tap asks the activity to play the
 * tapped item.
 */
package calvonex.skie.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.ui.mobile.player.MLivePlayerActivity;

import java.util.List;

public class LiveRecyclerAdapter extends RecyclerView.Adapter<LiveRecyclerAdapter.HomeItemHolder> {

    private final MLivePlayerActivity activity;
    /**
     * Item lookup and the item count both read this list directly.
     */
    private final List<ContentResponse.Data> contentList;

    public LiveRecyclerAdapter(MLivePlayerActivity activity, List<ContentResponse.Data> contentList) {
        this.activity = activity;
        this.contentList = contentList;
    }

    @NonNull
    @Override
    public HomeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeItemHolder holder, int position) {
        ContentResponse.Data item = getItem(position);
        String url = item.getHorizontalImage();

        // A null title hides the name, and a title shows it again on a recycled row.
        if (item.getTitle() == null)
            holder.name.setVisibility(View.GONE);
        else holder.name.setVisibility(View.VISIBLE);

        holder.name.setText(item.getTitle());

        // The logo view is looked up on every bind, because the holder keeps only the image and
        // the name.
        ImageView providerImage = holder.itemView.findViewById(R.id.provider_image);
        // Hidden before loading, so a recycled tile never shows a logo ahead of its own image.
        providerImage.setVisibility(View.GONE);

        // Logo loads are fixed at 60 by 60 pixels; a missing logo clears any earlier load on the
        // reused view.
        if (item.getProviderLogo() != null) {
            Glide.with(activity).load(item.getProviderLogo())
                    .override(60, 60)
                    .into(providerImage);
        } else Glide.with(activity).clear(providerImage);

        // The main image is decoded at 200 by 200 and center-cropped, whatever the tile size.
        Glide.with(activity).load(url)
                .override(200, 200)
                .centerCrop()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false keeps Glide's normal handling, so the image is still set
                    // into the view after the logo is revealed.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        providerImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.image);

        // The click listener is replaced on each bind, so it always plays the item now bound to
        // the row.
        holder.itemView.setOnClickListener(view -> activity.playContent(item));
    }

    private ContentResponse.Data getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * This holder is not static, so each instance keeps a reference to its adapter.
     */
    public class HomeItemHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final MaterialTextView name;

        public HomeItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.content_image);
            name = itemView.findViewById(R.id.channel_name);
        }
    }
}
