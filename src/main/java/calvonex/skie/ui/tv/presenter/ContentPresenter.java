/*
 * Holds the Leanback presenters that turn content, season, app, live and search items into
 * focusable cards, plus the row and grid presenters that lay those cards out. Each card presenter
 * builds its item view once in onCreateViewHolder and adds a focus listener there that switches
 * the card between the primary and background colours, then fills the recycled view from the bound
 * item in onBindViewHolder. Content-style cards share loadImage, which loads the horizontal image
 * into content_image and shows the provider logo only after that image succeeds. Season, content
 * and live cards call Config.startAnimation on bind and Config.endAnimation on unbind, so the two
 * calls are paired for each view. The row and grid presenters turn off focus zoom (except the app
 * grid), dimming and shadows, and they fix where the focused card sits with window alignment
 * offsets.
 */
package calvonex.skie.ui.tv.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import calvonex.skie.R;
import calvonex.skie.config.Config;
import calvonex.skie.model.Apps;
import calvonex.skie.model.ContentResponse;

public class ContentPresenter {

    /**
     * Expects v to contain provider_image and content_image; without them findViewById returns
     * null and the calls below throw. The logo view is hidden first on every call, so a recycled
     * card never shows the last item's logo before the new content image is ready.
     */
    private static void loadImage(View v, ContentResponse.Data data) {


        Context context = v.getContext();
        ImageView imageView = v.findViewById(R.id.provider_image);
        imageView.setVisibility(View.GONE);

        // A null logo skips the request and clears what the logo view last held.
        if (data.getProviderLogo() != null) {
            // The logo request skips both the memory and the disk cache, so each bind reloads it
            // from its source, decoded at provider_logo_width by provider_logo_height pixels.
            Glide.with(context)
                    .load(data.getProviderLogo())
                    .override(context.getResources()
                            .getDimensionPixelSize(R.dimen.provider_logo_width),
                            context.getResources().getDimensionPixelSize(R.dimen.provider_logo_height))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else Glide.with(context).clear(imageView);

        // The main content request; it is sized to the card so Glide decodes no larger than
        // content_item_width by content_item_height.
        RequestBuilder<Drawable> contentRequest = Glide.with(context)
                .load(data.getHorizontalImage())
                .override(context.getResources().getDimensionPixelSize(R.dimen.content_item_width), context.getResources().getDimensionPixelSize(R.dimen.content_item_height))
                .centerCrop();

        // the provider logo is only shown once the content image has loaded
        contentRequest.addListener(new RequestListener<Drawable>() {
            // On failure the logo view stays GONE; returning false lets Glide handle the failed
            // load on the target in its default way.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // This is the only place the logo view is made visible again after being hidden at
                // the top.
                imageView.setVisibility(View.VISIBLE);
                // Returning false means Glide still sets the drawable on content_image itself.
                return false;
            }
        }).into((ImageView) v.findViewById(R.id.content_image));
    }


    /**
     * Presents a mixed row in which each item is either a ContentResponse.Data card or a String
     * season header. One ItemView holds both parts, and bind toggles which part is visible.
     */
    static public class SeasonCardPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            ItemView itemView = new ItemView(context);

            itemView.cardBg.setCardBackgroundColor(viewGroup.getContext().getColor(R.color.background));
            // When focused, the header text and the card background turn primary. When focus
            // leaves, they go back to white text and the background colour set just above, which
            // matches the state the view starts in.
            itemView.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    itemView.header.setTextColor(ContextCompat.getColor(context, R.color.primary));
                    itemView.cardBg.setCardBackgroundColor(viewGroup.getContext().getColor(R.color.primary));
                } else {
                    itemView.header.setTextColor(ContextCompat.getColor(context, R.color.white));
                    itemView.cardBg.setCardBackgroundColor(viewGroup.getContext().getColor(R.color.background));
                }
            });
            return new ViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object o) {
            ItemView itemView = (ItemView) viewHolder.view;

            if (o instanceof ContentResponse.Data) {
                ContentResponse.Data data = (ContentResponse.Data) o;

                // A recycled view may have shown a header or a card; only the one for this item
                // is left visible.
                itemView.header.setVisibility(View.GONE);
                itemView.cardItem.setVisibility(View.VISIBLE);
                loadImage(itemView, data);

            } else {
                // Any item that is not a ContentResponse.Data is cast to String, so an item of
                // another type makes this throw ClassCastException.
                String season = (String) o;
                itemView.header.setText(season);
                itemView.cardItem.setVisibility(View.GONE);
                itemView.header.setVisibility(View.VISIBLE);
            }

            // The animation starts for both headers and cards, and onUnbindViewHolder ends it when
            // the view is recycled.
            Config.startAnimation(itemView);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            Config.endAnimation(viewHolder.view);
        }

        /**
         * Card view for one season-row item. It inflates detail_seasons_item into itself and keeps
         * card_bg, header and card_item in fields, so a bind does no lookups.
         */
        public static class ItemView extends BaseCardView {


            private final CardView cardBg;
            private final TextView header;
            private final View cardItem;

            public ItemView(Context context) {
                super(context, null, R.style.Theme_LivyeTV_Leanback);
                LayoutInflater.from(getContext()).inflate(R.layout.detail_seasons_item, this);

                // Focusable so that D-pad focus can land on the card and the focus listener set in
                // onCreateViewHolder fires.
                setFocusable(true);

                cardBg = findViewById(R.id.card_bg);
                header = findViewById(R.id.header);
                cardItem = findViewById(R.id.card_item);
            }
        }
    }

    /**
     * App tile with a logo image and a title. The presenters in the enclosing class can read the
     * private title because nested classes share access.
     */
    public static class AppItemView extends BaseCardView {


        public final ImageView image;
        private final TextView title;

        public AppItemView(Context context) {
            super(context, null, R.style.Theme_LivyeTV_Leanback);
            LayoutInflater.from(getContext()).inflate(R.layout.app_card_item, this);

            setFocusable(true);

            image = findViewById(R.id.image);
            title = findViewById(R.id.title);
        }
    }

    static public class AppCardPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            AppItemView itemView = new AppItemView(context);

            // The title is shown only while the tile has focus. INVISIBLE rather than GONE keeps
            // its space, so the tile's layout does not shift when focus moves.
            itemView.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    itemView.title.setVisibility(View.VISIBLE);
                } else {
                    itemView.title.setVisibility(View.INVISIBLE);
                }
            });
            return new ViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object o) {
            AppItemView itemView = (AppItemView) viewHolder.view;
            Context context = itemView.getContext();
            // Items bound to this presenter must be Apps; any other type throws
            // ClassCastException.
            Apps apps = (Apps) o;

            // The logo skips both Glide caches, so every bind fetches it again.
            Glide.with(context)
                    .load(apps.getLogo())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(itemView.image);

            itemView.title.setText(apps.getName());

        }

        /**
         * Nothing to undo here, because bind starts no animation for app tiles.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    /**
     * Plain content card with no text. It uses the background focus colouring and the shared
     * loadImage path.
     */
    static public class ContentCardPresenter extends Presenter {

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
            ContentResponse.Data data = (ContentResponse.Data) o;
            ItemView itemView = (ItemView) viewHolder.view;

            // card_bg is made visible on every bind, whatever state the recycled view was left in.
            itemView.cardBg.setVisibility(View.VISIBLE);
            Config.startAnimation(itemView);

            loadImage(itemView, data);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

            Config.endAnimation(viewHolder.view);
        }

        /**
         * Inflates content_leanback_item, the same layout ItemCardPresenter uses, and keeps only
         * card_bg in a field.
         */
        public static class ItemView extends BaseCardView {


            private final CardView cardBg;

            public ItemView(Context context) {
                super(context, null, R.style.Theme_LivyeTV_Leanback);
                LayoutInflater.from(getContext()).inflate(R.layout.content_leanback_item, this);

                setFocusable(true);

                cardBg = findViewById(R.id.card_bg);
            }
        }
    }

    /**
     * Live channel card. It uses the shared image loading, and the item's title goes into
     * channel_name.
     */
    static public class LiveCardPresenter extends Presenter {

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
            ContentResponse.Data data = (ContentResponse.Data) o;
            ItemView itemView = (ItemView) viewHolder.view;
            Config.startAnimation(itemView);

            loadImage(itemView, data);

            // The text is set right away, while the image requests started by loadImage finish
            // later.
            itemView.channelName.setText(data.getTitle());
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            Config.endAnimation(viewHolder.view);
        }

        public static class ItemView extends BaseCardView {


            private final CardView cardBg;
            private final TextView channelName;

            public ItemView(Context context) {
                super(context, null, R.style.Theme_LivyeTV_Leanback);
                LayoutInflater.from(getContext()).inflate(R.layout.leanback_live_item, this);

                setFocusable(true);

                cardBg = findViewById(R.id.card_bg);
                channelName = findViewById(R.id.channel_name);
            }
        }
    }

    /**
     * Search result card that shows the image, the title and the genres of a ContentResponse.Data
     * item.
     */
    static public class SearchCardPresenter extends Presenter {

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
            ContentResponse.Data data = (ContentResponse.Data) o;
            ItemView itemView = (ItemView) viewHolder.view;
            Config.startAnimation(itemView);

            loadImage(itemView, data);

            // Title and genres are set on every bind, so a recycled card never keeps text from an
            // earlier result.
            itemView.contentTitle.setText(data.getTitle());
            itemView.contentGenres.setText(data.getGenres());
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }

        public static class ItemView extends BaseCardView {


            private final CardView cardBg;
            private final TextView contentTitle;
            private final TextView contentGenres;

            public ItemView(Context context) {
                super(context, null, R.style.Theme_LivyeTV_Leanback);

                // In this view, focusable is set before inflating, unlike the other ItemViews;
                // inflation only adds children, so the order has no effect.
                setFocusable(true);

                LayoutInflater.from(getContext()).inflate(R.layout.leanback_search_item, this);

                cardBg = findViewById(R.id.card_bg);
                contentTitle = findViewById(R.id.content_title);
                contentGenres = findViewById(R.id.content_generes);
            }
        }
    }

    /**
     * Browse-row presenter. ZOOM_FACTOR_NONE with false turns off focus zoom and the dimmer, and
     * shadows and the select effect are disabled as well, so the cards change only through their
     * own focus listeners.
     */
    static public class ContentItemPresenter extends ListRowPresenter {

        public ContentItemPresenter() {
            super(FocusHighlight.ZOOM_FACTOR_NONE, false);
            setShadowEnabled(false);
            setSelectEffectEnabled(false);

            // Rows get the restyled header from MyRowHeaderPresenter.
            setHeaderPresenter(new MyRowHeaderPresenter());
        }


        /**
         * Sets up each row's grid before the superclass runs. The keyline sits
         * lb_browse_padding_start pixels from the start edge (0 percent plus that offset), and an
         * item offset of 0 percent puts the focused card's start edge on it. HIGH_EDGE lets the
         * last card stop at the far edge.
         */
        @Override
        protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {


            // Marks the row expanded, which RowPresenter uses to show the row header.
            setRowViewExpanded(holder, true);
            ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) holder;
            HorizontalGridView gridView = vh.getGridView();
            gridView.setItemSpacing(0);
            gridView.setPadding(0, 0, 0, 0);
            gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_HIGH_EDGE);
            gridView.setItemAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffset(holder.view.getResources().getDimensionPixelSize(R.dimen.lb_browse_padding_start));
            super.initializeRowViewHolder(holder);
        }
    }

    /**
     * Same row setup as ContentItemPresenter, except that it keeps the default header presenter,
     * does not force rows expanded, and uses a window offset of 0, so the focused card sits flush
     * with the start edge.
     */
    static public class SeasonItemPresenter extends ListRowPresenter {

        public SeasonItemPresenter() {
            super(FocusHighlight.ZOOM_FACTOR_NONE, false);
            setShadowEnabled(false);
            setSelectEffectEnabled(false);
        }


        @Override
        protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
            ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) holder;
            HorizontalGridView gridView = vh.getGridView();
            gridView.setItemSpacing(0);
            gridView.setPadding(0, 0, 0, 0);
            gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_HIGH_EDGE);
            gridView.setItemAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffset(0);
            super.initializeRowViewHolder(holder);
        }
    }

    /**
     * Like ContentItemPresenter, but WINDOW_ALIGN_BOTH_EDGE makes both the first and the last card
     * stop at the row edges instead of scrolling past them.
     */
    public static class LiveItemPresenter extends ListRowPresenter {
        public LiveItemPresenter() {
            super(FocusHighlight.ZOOM_FACTOR_NONE, false);
            setShadowEnabled(false);
            setSelectEffectEnabled(false);

            setHeaderPresenter(new MyRowHeaderPresenter());
        }


        @Override
        protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
            ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) holder;
            HorizontalGridView gridView = vh.getGridView();
            gridView.setItemSpacing(0);
            gridView.setPadding(0, 0, 0, 0);
            gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE);
            gridView.setItemAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffset(holder.view.getResources().getDimensionPixelSize(R.dimen.lb_browse_padding_start));
            super.initializeRowViewHolder(holder);
        }
    }

    /**
     * Restyles the default row header as 18sp bold white text with no padding.
     * TextView.setTextSize with a float uses sp units.
     */
    public static class MyRowHeaderPresenter extends RowHeaderPresenter {
        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            Presenter.ViewHolder vh = super.onCreateViewHolder(parent);
            // Assumes that the default header layout holds a RowHeaderView with the id row_header.
            RowHeaderView headerView = vh.view.findViewById(R.id.row_header);
            headerView.setTextSize(18f);
            headerView.setTypeface(headerView.getTypeface(), Typeface.BOLD);
            headerView.setTextColor(Color.WHITE);
            headerView.setPadding(0, 0, 0, 0);
            return vh;
        }

    }

    /**
     * Three-column results grid with no zoom and no dimming. Its offsets and padding are raw
     * pixels, not dp.
     */
    public static class SearchGridPresenter extends VerticalGridPresenter {

        public SearchGridPresenter() {
            // No focus zoom, and false disables dimming of unfocused items.
            super(FocusHighlight.ZOOM_FACTOR_NONE, false);
        }

        /**
         * setShadowEnabled and setNumberOfColumns change presenter-wide state, and they run before
         * super so that super reads them.
         */
        @Override
        protected void initializeGridViewHolder(ViewHolder vh) {

            setShadowEnabled(false);
            setNumberOfColumns(3);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayoutParams.setMarginStart(0);
            VerticalGridView gridView = vh.getGridView();
            // Asks for focus as soon as the grid is set up, so the results grid takes D-pad focus.
            gridView.requestFocus();
            // Padding of 30px at the start and the top, and none at the end or the bottom.
            gridView.setPadding(30, 30, 0, 0);
            gridView.setItemSpacing(0);
            gridView.setLayoutParams(linearLayoutParams);
            // A HorizontalGridView constant on a vertical grid. The alignment constants come from
            // their shared base class, BaseGridView, so the value is valid here.
            gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE);
            // The focused row stays on the 10px keyline even when the top of the list is visible,
            // rather than snapping to the low edge.
            gridView.setWindowAlignmentPreferKeyLineOverLowEdge(true);
            gridView.setWindowAlignmentOffsetPercent(0);
            gridView.setItemAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffset(10);
            super.initializeGridViewHolder(vh);
        }
    }

    /**
     * Column count comes from the constructor and is applied on each grid setup.
     */
    public static class AppsGridPresenter extends VerticalGridPresenter {

        private final int columnCount;

        public AppsGridPresenter(int columnCount) {
            // ZOOM_FACTOR_SMALL makes the focused tile grow a little. The other presenters in this
            // file use no zoom.
            super(FocusHighlight.ZOOM_FACTOR_SMALL, false);
            this.columnCount = columnCount;
        }

        @Override
        protected void initializeGridViewHolder(ViewHolder vh) {

            setNumberOfColumns(columnCount);
            setShadowEnabled(false);
            VerticalGridView gridView = vh.getGridView();
            // Padding in pixels: 100 on the left and right, 50 on the top and bottom, with 20px
            // between tiles.
            gridView.setPadding(100, 50, 100, 50);
            gridView.setItemSpacing(20);

            super.initializeGridViewHolder(vh);
        }
    }
}
