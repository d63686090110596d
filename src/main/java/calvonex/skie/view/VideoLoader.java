/*
 * Loading screen shown while content is prepared: it shows the item's banner, title and
 * description, zooms the banner in once it arrives, then sweeps it left and right until a 60
 * second timeout shows a message and hides the progress. The three animations are loaded once in
 * init and chained by listeners: zoomIn ends into left-to-right, which ends into right-to-left and
 * back again. Each step is posted to the image view and checks the message's visibility, which is
 * the only stop signal. A main-looper handler holds the timeout, and each initContentAnimation
 * call restarts it.
 */
package calvonex.skie.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import calvonex.skie.R;
import calvonex.skie.databinding.VideoLoaderBinding;
import calvonex.skie.model.ContentResponse;

public class VideoLoader extends RelativeLayout {
    private VideoLoaderBinding binding;
    /**
     * Bound to the main looper, so contentTimeout always touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoLoader(Context context) {
        super(context);
        init();
    }

    public VideoLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoLoader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = VideoLoaderBinding.bind(inflater.inflate(R.layout.video_loader,this));
        // The Animation objects are reused for every run; their listeners are attached right after
        // loading and before any can start.
        zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        leftToRight = AnimationUtils.loadAnimation(getContext(),R.anim.l_to_r);
        rightToLeft = AnimationUtils.loadAnimation(getContext(),R.anim.r_to_l);
        initAnimationListeners();
    }

    private void initAnimationListeners() {
        // Each direction's end starts the other, which gives an endless left/right loop. It is
        // broken by contentTimeout, once the message shows.
        rightToLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startLTRAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        leftToRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startRTLAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The sweep begins only after the zoom, which itself starts only when the banner has
        // loaded.
        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startLTRAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startLTRAnimation() {
        // The check runs later in a posted runnable, so any end callback fired while
        // contentTimeout clears the animation sees the message already visible and does not
        // restart the sweep.
        binding.contentImage.post(() -> {
            if (binding.message.getVisibility() != VISIBLE)
                binding.contentImage.startAnimation(leftToRight);
        });
    }

    private void startRTLAnimation() {
        binding.contentImage.post(() -> {
            if (binding.message.getVisibility() != VISIBLE)
                binding.contentImage.startAnimation(rightToLeft);
        });
    }

    private Animation zoomIn;
    private Animation leftToRight;
    private Animation rightToLeft;

    public void initContentAnimation(ContentResponse.Data content) {
        // With the application context the load is tied to the app's lifecycle, not to the screen
        // holding this view.
        Glide.with(getContext().getApplicationContext()).load(content.getBanner()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual; no zoom starts, so no
                // sweep runs and only the timeout changes the screen.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Posted so the zoom starts after Glide has put the drawable into contentImage,
                // which returning false allows.
                binding.contentImage.post(()->
                        binding.contentImage.startAnimation(zoomIn));
                return false;
            }
        }).into(binding.contentImage);
        binding.goBack.requestFocus();
        // A null or empty title falls back to getShowsTitle.
        if (content.getTitle()!=null && !content.getTitle().isEmpty())
            binding.title.setText(content.getTitle());
        else binding.title.setText(content.getShowsTitle());
        binding.description.setText(content.getDescription());
        binding.title.setVisibility(VISIBLE);
        binding.description.setVisibility(VISIBLE);
        // After 60 s the timeout message is shown; a new call replaces the earlier timeout.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::contentTimeout, 60000);
    }

    /**
     * Also callable directly to end the wait early; the message and progress are not reset
     * elsewhere here, so once this has run the sweep stays stopped for later content.
     */
    public void contentTimeout() {
        binding.contentImage.clearAnimation();
        binding.message.setVisibility(VISIBLE);
        binding.progress.setVisibility(GONE);
    }
}
