/*
 * Plays a live channel passed in the intent as Gson JSON, and overlays two advertisement images
 * pushed through the SSocketClient listener. start serializes the content and onCreate
 * deserializes it and begins playback. An advertisement loads the left image first and the bottom
 * one only after that succeeds; both are then shown for the ad duration before a handler timer
 * hides them. A player error restarts the channel with the same content, and teardown stops
 * playback, unregisters the listener and clears pending callbacks.
 */
package calvonex.skie.ui.tv.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ijk.skie.player.widget.media.SkieVideoView;

import calvonex.skie.client.SSocketClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityTvLivePlayerBinding;
import calvonex.skie.model.Advertisement;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.utils.Echo;

public class TLivePlayerActivity extends AppCompatActivity implements SSocketClient.Listener {
    private ContentResponse.Data content;
    private ActivityTvLivePlayerBinding binding;
    /**
     * Tied to the main looper so ad work posted from listener callbacks touches views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance lets showAds cancel an earlier pending hide before scheduling a
     * new one.
     */
    private final Runnable hideAdsRunnable = this::hideAds;

    public static void start(Context context, ContentResponse.Data content) {
        Intent intent = new Intent(context, TLivePlayerActivity.class);
        intent.putExtra("content", Config.gson.toJson(content, ContentResponse.Data.class));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTvLivePlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered here and removed in onDestroy, so ads are only delivered while this screen
        // exists.
        SSocketClient.addListener(this);
        Bundle extra = getIntent().getExtras();
        // Without extras, content stays null and nothing is played.
        if (extra != null) {
            content = Config.gson.fromJson(extra.getString("content"), ContentResponse.Data.class);
            startChannel();
        }
    }

    @Override
    public void showSkieAdvertisement(Advertisement ad) {
        startAdvertisement(ad);
    }

    void startAdvertisement(Advertisement ad) {
        // Moves onto the main looper before loading images, whatever thread the listener call
        // arrives on.
        handler.post(() -> startAdvertisement(ad.getLeftAdUrl(), ad.getBottomAdUrl(), ad.getAdDuration()));
    }

    /**
     * The loads are chained, so the bottom image is requested only after the left one is ready,
     * and both ads become visible together once the bottom image is ready.
     */
    private void startAdvertisement(String leftAdUrl, String bottomAdUrl, long adDuration) {
        Glide.with(this)
                .load(leftAdUrl)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        binding.leftAd.setBackground(resource);
                        Glide.with(TLivePlayerActivity.this)
                                .load(bottomAdUrl)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        binding.bottomAd.setBackground(resource);
                                        showAds(adDuration);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                        Echo.i("Bottom Ad Load Failed");
                                    }
                                });
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Echo.i("Left Ad Load Failed");
                    }
                });
    }

    private void showAds(long adDuration) {
        binding.leftAd.setVisibility(View.VISIBLE);
        binding.bottomAd.setVisibility(View.VISIBLE);
        // Cancelling first gives each new ad its full duration. For example, an ad at 0 ms lasting
        // 10000 ms followed by another at 4000 ms lasting 10000 ms hides at 14000 ms rather than
        // 10000 ms.
        handler.removeCallbacks(hideAdsRunnable);
        handler.postDelayed(hideAdsRunnable, adDuration);
    }

    private void hideAds() {
        binding.leftAd.setVisibility(View.GONE);
        binding.bottomAd.setVisibility(View.GONE);
    }

    private void startChannel() {
        // Releasing any earlier playback first means a restart from onPlayerError does not leave a
        // previous stream running.
        stopChannel();
        binding.videoLoader.initContentAnimation(content);
        binding.videoView.addFilters(content.getFilters());
        binding.videoView.setVideoPath(content.getUrl(), content.getHeaders());
        binding.videoView.setListener(new SkieVideoView.EventListener() {
            @Override
            public void onPlaybackStateChanged(boolean playWhenReady) {
                // The loading animation is removed once the player reports it is ready to play.
                if (playWhenReady) binding.videoLoader.setVisibility(View.GONE);
            }

            @Override
            public void onPlayerError() {
                // Each error restarts the same content from scratch, with no limit on retries.
                startChannel();
            }
        });
        binding.videoView.start();
    }

    private void stopChannel() {
        binding.videoView.stopPlayback();
        binding.videoView.release(true);
        binding.videoView.stopBackgroundPlay();
    }

    @Override
    protected void onPause() {
        // The activity ends whenever it is paused, and any pending ad hide is dropped.
        finish();
        if (hideAdsRunnable != null) {
            handler.removeCallbacks(hideAdsRunnable);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopChannel();
        SSocketClient.removeListener(this);
        // A null token removes every callback and message on this handler, including ad posts that
        // are still waiting.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Bound to a view and delegates to the default back handling.
     */
    public void goBack(View view) {
        super.onBackPressed();
    }
}
