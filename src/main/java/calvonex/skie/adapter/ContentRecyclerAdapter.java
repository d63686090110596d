/*
 * Shows content items as image cards, using a vertical card for movies and a horizontal card
 * otherwise. Each bind sizes the image view from dimension resources and loads the provider logo
 * at a square size derived from the card. The main image is loaded through Glide, and the logo
 * stays hidden until that image has loaded. A tap opens live playback with the full list for live
 * items, or on-demand playback for the rest.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import calvonex.skie.R;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;

import java.util.List;

public class ContentRecyclerAdapter extends RecyclerView.Adapter<ContentRecyclerAdapter.HomeItemHolder> {

    private final Context context;
    private final String serviceType;
    /**
     * The full list passed in; item lookup and the item count both read from it.
     */
    private final List<ContentResponse.Data> contentList;
    private final List<ContentResponse.Data> contentLoadList;

    public ContentRecyclerAdapter(Context context, String serviceType, List<ContentResponse.Data> contentList) {
        this.context = context;
        this.serviceType = serviceType;
        this.contentList = contentList;
        if (contentList.size() > 20) {
            contentLoadList = contentList.subList(0, 20);
        } else {
            contentLoadList = contentList;
        }
    }

    @NonNull
    @Override
    public HomeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeItemHolder holder, int position) {
        ContentResponse.Data item = getItem(position);
        String url;
        int height;
        int width;
        int providerSize;

        // Hidden at the start of each bind, so a recycled row never shows a logo before its own
        // main image is ready.
        holder.providerImage.setVisibility(View.GONE);

        if (item.isMovie()) {
            url = item.getVerticalImage();
            height = context.getResources().getDimensionPixelSize(R.dimen.vcard_item_height);
            width = context.getResources().getDimensionPixelSize(R.dimen.vcard_item_width);
            // The logo side is 30% of the card width, multiplied before dividing; for a width of
            // 301 px, 9030 / 100 gives 90 px.
            providerSize = (30 * width) / 100;
        } else {
            url = item.getHorizontalImage();
            height = context.getResources().getDimensionPixelSize(R.dimen.hcard_item_height);
            width = context.getResources().getDimensionPixelSize(R.dimen.hcard_item_width);
            // Horizontal cards base the logo on the height instead, so a 150 px high card gets a
            // 45 px logo.
            providerSize = (30 * height) / 100;
        }

        // Both sizes are written on every bind, because a recycled view may have held the other
        // card type.
        holder.image.getLayoutParams().height = height;
        holder.image.getLayoutParams().width = width;

        // Without a logo, any earlier load into the logo view is cleared, so a recycled row drops
        // the logo it showed before.
        if (item.getProviderLogo() != null) {
            Glide.with(context).load(item.getProviderLogo())
                    .override(providerSize, providerSize)
                    .into(holder.providerImage);
        } else Glide.with(context).clear(holder.providerImage);

        // Both callbacks return false, which leaves Glide to put the drawable, or handle the
        // error, in the image view as usual.
        Glide.with(context).load(url).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.providerImage.setVisibility(View.VISIBLE);
                return false;
            }
        })
                .into(holder.image);

        holder.itemView.setOnClickListener(view -> {
            // Live items carry the whole list into live playback, while other items start
            // on-demand playback with only the tapped item.
            if (item.isLive()) {
                Config.startLive(context, item, contentList);
            } else {
                Config.startVod(context, item);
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
        private final ImageView providerImage;

        public HomeItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.content_image);
            providerImage = itemView.findViewById(R.id.provider_image);

        }
    }
}
