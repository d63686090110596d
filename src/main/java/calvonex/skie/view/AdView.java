/*
 * Shows one content item as a card: a "position/count" label, a play button and the item's banner
 * as the blurred backdrop. Callers pass the item to setContent, and initData refreshes the label
 * and button and starts an asynchronous Glide load. The button is also exposed as the public play
 * field so callers can attach click handling.
 */
package calvonex.skie.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;

import calvonex.skie.R;
import calvonex.skie.databinding.AdContainerBinding;
import calvonex.skie.model.ContentResponse;

import java.util.Locale;

public class AdView extends RelativeLayout {
    private int count = 1;
    private int position = 1;
    private ContentResponse.Data data;

    private AdContainerBinding binding;

    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = AdContainerBinding.bind(inflater.inflate(R.layout.ad_container, this));
        // The public alias is set during construction, so play is usable as soon as the view
        // exists, before any setContent call.
        play = binding.play;
    }
    /**
     * Keeps the position and count from the last call, or 1 and 1 if none was made, so the label
     * may show an earlier item's numbers.
     */
    public void setContent(ContentResponse.Data data) {
        this.data = data;
        initData();
    }
    public void setContent(ContentResponse.Data data, int position, int count) {
        this.data = data;
        this.count = count;
        // The caller's position is zero-based and shown one-based: position 0 with count 5
        // displays "1/5".
        this.position = position + 1;
        initData();
    }

    private void initData() {
        binding.position.setText(String.format(Locale.getDefault(),"%d/%d", position, count));
        // The play button is shown for playable items only, so a reused view follows its item.
        binding.play.setVisibility(data.isPlayable() ? VISIBLE : GONE);
        // A CustomTarget puts the drawable into the background of imageBlur rather than an image
        // source; onLoadCleared resets nothing, so the last background stays.
        Glide.with(getContext()).load(data.getBanner()).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                binding.imageBlur.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public MaterialButton play;
}
