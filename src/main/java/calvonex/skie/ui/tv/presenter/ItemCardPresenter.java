/*
 * Binds ContentResponse.Data items to content_leanback_item cards. The horizontal image is loaded
 * into content_image, decoded at _200dp by _150dp, and live items also show their title in
 * channel_name. onCreateViewHolder adds a focus listener that switches card_bg between the
 * background and primary colours. Bind starts Config.startAnimation and unbind ends it.
 */
package calvonex.skie.ui.tv.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

import calvonex.skie.R;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;

public class ItemCardPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        ItemView itemView = new ItemView(viewGroup.getContext());

        itemView.cardBg.setCardBackgroundColor(viewGroup.getContext().getColor(R.color.background));
        itemView.setOnFocusChangeListener((view, b) -> {
            if (b) {
                itemView.cardBg.setCardBackgroundColor(viewGroup.getContext().getColor(R.color.primary));
            } else {
                itemView.cardBg.setCardBackgroundColor(viewGroup.getContext().getColor(R.color.background));
            }
        });
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        // Items must be ContentResponse.Data; any other type throws ClassCastException.
        ContentResponse.Data data = (ContentResponse.Data) o;
        ItemView itemView = (ItemView) viewHolder.view;
        Context context = itemView.getContext();

        itemView.cardBg.setVisibility(View.VISIBLE);
        Config.startAnimation(itemView);

        // Unlike loadImage in ContentPresenter, this request keeps Glide's default caching and
        // shows no provider logo.
        Glide.with(context)
                .load(data.getHorizontalImage())
                .override(context.getResources().getDimensionPixelSize(R.dimen._200dp),
                        context.getResources().getDimensionPixelSize(R.dimen._150dp))
                .centerCrop()
                .into(itemView.image);

        // content_info is hidden for non-live items, so a recycled view shows no channel name
        // from an earlier live item.
        if (data.isLive()) {
            itemView.channelName.setText(data.getTitle());
            itemView.contentInfo.setVisibility(View.VISIBLE);
        } else itemView.contentInfo.setVisibility(View.GONE);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

        // Ends the animation started in onBindViewHolder before the view is reused.
        Config.endAnimation(viewHolder.view);
    }

    public static class ItemView extends BaseCardView {


        private final CardView cardBg;
        private final ImageView image;
        private final View contentInfo;
        TextView channelName;

        /**
         * The id lookups run once here, and the fields are reused on every bind of this recycled
         * view.
         */
        public ItemView(Context context) {
            super(context, null, R.style.Theme_LivyeTV_Leanback);
            LayoutInflater.from(getContext()).inflate(R.layout.content_leanback_item, this);

            setFocusable(true);

            cardBg = findViewById(R.id.card_bg);
            image = findViewById(R.id.content_image);
            contentInfo = findViewById(R.id.content_info);
            channelName = findViewById(R.id.channel_name);
        }
    }
}
