/*
 * Binds each content item to a grid cell showing a fixed-size poster and an optional provider
 * logo. A recycled cell is reused when one is offered; otherwise the content_item layout is
 * inflated. Glide loads both images into the cell's views. Tapping a cell opens the detail screen,
 * except for live items.
 */
package calvonex.skie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import calvonex.skie.R;
import calvonex.skie.databinding.ContentItemBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.ui.mobile.detail.MDetailActivity;

import java.util.List;

public class MoviesGridAdapter extends ArrayAdapter<ContentResponse.Data> {

    public MoviesGridAdapter(Context context, List<ContentResponse.Data> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentItemBinding contentItemBinding;
        // With no recycled view a new one is inflated, attached later by the caller. Either way
        // bind() wraps the root, so the fields below point at the views of the cell being
        // returned.
        if (convertView == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.content_item, parent, false);
            contentItemBinding = ContentItemBinding.bind(view);
        } else {
            contentItemBinding = ContentItemBinding.bind(convertView);
        }

        ContentResponse.Data content = getItem(position);

        String url = content.getVerticalImage();

        int height = getContext().getResources().getDimensionPixelSize(R.dimen.vcard_item_height);
        // Both sizes are read in pixels for the current density. For a width of 200 px the logo
        // becomes 200 * 30 / 100 = 60 px square. Multiplying before dividing keeps integer
        // truncation to the final step.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.vcard_item_width);
        // provider logo is 30% of the card width
        int providerSize = width * 30 / 100;

        // Writing into the existing layout params gives every cell, new or recycled, the same card
        // size before the poster loads.
        contentItemBinding.contentImage.getLayoutParams().height = height;
        contentItemBinding.contentImage.getLayoutParams().width = width;

        Object providerUrl = content.getProviderLogo();

        // Without a provider URL no logo request is made and the recycled view's logo is cleared.
        if (providerUrl != null) {
            // The override makes Glide decode the logo at the square providerSize computed above,
            // not at the source size.
            Glide.with(getContext())
                    .load(providerUrl)
                    .override(providerSize, providerSize)
                    .into(contentItemBinding.providerImage);
        } else Glide.with(getContext()).clear(contentItemBinding.providerImage);

        // Both listener callbacks return false, so Glide still handles failure and still sets the
        // drawable on contentImage itself.
        Glide.with(getContext())
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The logo view is made visible only once the poster has finished loading.
                        contentItemBinding.providerImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(contentItemBinding.contentImage);

        // A new listener is set on each bind and captures this position's item, so a recycled cell
        // never opens the item it showed before. Taps on live items do nothing.
        contentItemBinding.getRoot().setOnClickListener(view -> {
            if (!content.isLive()) {
                MDetailActivity.start(getContext(), content);
            }
        });

        return contentItemBinding.getRoot();
    }
}
