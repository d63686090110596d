/*
 * Plays one live channel full-screen in landscape and offers a horizontal strip of related
 * channels. Content and related channels arrive as JSON extras; the related list goes through a
 * PlayerViewModel whose observer fills the strip. Taps and swipes on the player toggle controls
 * that auto-hide, a lock button suppresses them, and the related strip slides in and out. While
 * playing, the activity listens to SSocketClient for advertisements, loads the left and bottom ad
 * images, and shows both for the ad's duration. A player error restarts the same content, and
 * pausing the activity closes it.
 */
package calvonex.skie.ui.mobile.player;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;

import calvonex.skie.R;
import calvonex.skie.adapter.LiveRecyclerAdapter;
import calvonex.skie.client.SSocketClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityLivePlayerBinding;
import calvonex.skie.model.Advertisement;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.utils.Echo;
import calvonex.skie.utils.LivyePlayer;
import calvonex.skie.utils.OnSwipeTouchListener;
import calvonex.skie.view_model.PlayerViewModel;

import java.util.Arrays;
import java.util.List;

public class MLivePlayerActivity extends AppCompatActivity implements Player.Listener, SSocketClient.Listener {

    /**
     * There are two main-thread handlers. One carries only the controller auto-hide and the other
     * carries ad work, so clearing one kind of callback never cancels the other.
     */
    private final Handler playerHandler = new Handler(Looper.getMainLooper());
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ActivityLivePlayerBinding binding;
    private SimpleExoPlayer player;

    private List<ContentResponse> episodesResponseList;
    private ContentResponse.Data currentPlayerContent;
    private PlayerViewModel playerViewModel;

    private String selectedLanguageKey;
    private String selectedLanguage;
    private int selectedPosition;

    /**
     * When true, taps only show the lock button, swipes are ignored and the controls stay hidden.
     */
    private boolean controlLocked;

    /**
     * Hiding the controller also removes the lock button and slides the related strip away.
     */
    private final Runnable hideController = () -> {
        binding.exoControlLock.setVisibility(View.GONE);
        binding.playerControls.setVisibility(View.GONE);
        hideRecycler();
    };

    /**
     * Both values cross the Intent as JSON strings. The related list is optional, and without it
     * the "contents" extra is absent.
     */
    public static void start(Context context, ContentResponse.Data contentResponse, List<ContentResponse.Data> relatedChannels){
        Intent intent = new Intent(context, MLivePlayerActivity.class);
        intent.putExtra("content", Config.gson.toJson(contentResponse, ContentResponse.Data.class));
        if (relatedChannels != null)
            intent.putExtra("contents", Config.gson.toJson(relatedChannels.toArray(), ContentResponse.Data[].class));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full-screen before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityLivePlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // This registration is undone in onDestroy; until then, ad messages from the socket client
        // reach this activity.
        SSocketClient.addListener(this);
        SSocketClient.setContext(this);
        initListeners();
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        // The observer is attached before any content is posted, so the related strip is filled on
        // the first update.
        playerViewModel.getChannelContent().observe(this, getLiveContentObserver());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // A missing "contents" extra parses to null.
            ContentResponse.Data data = Config.gson.fromJson(bundle.getString("content"), ContentResponse.Data.class);
            ContentResponse.Data[] contents = Config.gson.fromJson(bundle.getString("contents"), ContentResponse.Data[].class);

            // The related handle is only offered when there are at least two channels. A list of
            // one, presumably the current channel, hides it.
            if(contents != null && contents.length > 1)
                playerViewModel.updateChannelContent(Arrays.asList(contents));
            else
                binding.exoShowRelated.setVisibility(View.GONE);

            binding.videoLoader.initContentAnimation(data);
            playContent(data);
        }

    }

    @Override
    public void showSkieAdvertisement(Advertisement advertisement) {
        System.out.println("START ADVERTISEMENT 1..." + advertisement.toString());
        startAdvertisement(advertisement);
    }

    void startAdvertisement(Advertisement ad){
        handler.post(() -> {
            System.out.println("START ADVERTISEMENT 2..." + ad.toString());
            // Posting to the main-looper handler makes the Glide and view work below run on the
            // main thread, whichever thread delivered the callback.
            startAdvertisement(ad.getLeftAdUrl(), ad.getBottomAdUrl(), ad.getAdDuration());
        });
    }

    private void startAdvertisement(String leftUrl, String bottomUrl, long duration) {
        System.out.println("START ADVERTISEMENT 3..." + leftUrl + "..." + bottomUrl + ".." + duration);
        // The two images load one after the other: the bottom image is requested only once the
        // left one is ready.
        Glide.with(getApplicationContext())
                .load(leftUrl)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        binding.leftAd.setBackground(resource);

                        Glide.with(getApplicationContext())
                                .load(bottomUrl)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        binding.bottomAd.setBackground(resource);
                                        // Both ad views become visible only after both images have
                                        // loaded.
                                        showAds(duration);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        Echo.i("Bottom Ad Load Failed");
                                    }

                                });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        Echo.i("Left Ad Load Failed");
                    }

                });
    }

    private void showAds(long duration) {
        binding.leftAd.setVisibility(View.VISIBLE);
        binding.bottomAd.setVisibility(View.VISIBLE);
        // Any pending hide is cancelled first, so a new ad restarts the timer. For example, a
        // 10000 ms ad followed by another 4 s later hides 14 s after the first one appeared. The
        // duration is in milliseconds.
        handler.removeCallbacks(hideAdsRunnable);
        handler.postDelayed(hideAdsRunnable, duration);
    }

    private void hideAds() {
        binding.leftAd.setVisibility(View.GONE);
        binding.bottomAd.setVisibility(View.GONE);
    }

    private void initListeners(){

        // A tap toggles the controls. A swipe up shows the controls and the related strip, and a
        // swipe down hides the strip. Both swipes do nothing while the controls are locked.
        binding.playerView.setOnTouchListener(new OnSwipeTouchListener(this){
            @Override
            public void onTouch() {
                if(isControllerVisible())
                    hideController();
                else
                    showController();
            }

            @Override
            public void onSwipeTop() {
                if(controlLocked)
                    return;
                showController();
                showRecycler();
            }

            @Override
            public void onSwipeBottom() {
                if(controlLocked)
                    return;
                hideRecycler();
            }
        });

        // Locking hides everything through the posted runnable and shows the closed-lock icon.
        // Unlocking shows the controls again with the open-lock icon.
        binding.exoControlLock.setOnClickListener(v -> {
            controlLocked = !controlLocked;

            if(controlLocked){
                // hide player controller
                hideController();
                binding.exoControlLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock));
            }else {
                // show player controller
                showController();
                binding.exoControlLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_open));
            }
        });

        // The small handle opens the strip on a tap or a swipe up, then calls the base handler.
        binding.exoShowRelated.setOnTouchListener(new OnSwipeTouchListener(this){
            @Override
            public void onTouch() {
                showRecycler();
                super.onTouch();
            }

            @Override
            public void onSwipeTop() {
                showRecycler();
                super.onSwipeTop();
            }
        });

        binding.exoHideRelated.setOnClickListener(v -> hideRecycler());

    }

    private void showController(){
        binding.exoControlLock.setVisibility(View.VISIBLE);
        // The lock button always appears; the controls and their auto-hide appear only when
        // unlocked.
        if(!controlLocked){
            binding.playerControls.setVisibility(View.VISIBLE);
            clearHideControllerCallback();
            // Any earlier hide is removed first, so every show restarts a full 5000 ms countdown.
            playerHandler.postDelayed(hideController, 5000);
        }
    }

    private boolean isControllerVisible(){
        return binding.playerControls.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDestroy() {
        // Removing the socket listener and both pending callbacks stops late ad messages and
        // delayed hides from touching this activity's views.
        stopPlayer();
        SSocketClient.removeListener(this);
        if(hideAdsRunnable != null)
            handler.removeCallbacks(hideAdsRunnable);
        clearHideControllerCallback();
        super.onDestroy();
    }

    private final Runnable hideAdsRunnable = this::hideAds;

    private Observer<List<ContentResponse.Data>> getLiveContentObserver(){
        // Null lists are ignored. Each new list replaces the strip's layout manager and adapter.
        return data -> {
            if(data == null)
                return;

            binding.exoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.exoRecycler.setAdapter(new LiveRecyclerAdapter(this, data));
        };
    }

    private void showRecycler(){
        if(binding.exoRecyclerLayout.getVisibility() != View.VISIBLE){
            binding.exoShowRelated.setVisibility(View.GONE);
            // The panel is placed a screen height down, then its translation is animated to zero
            // over 500 ms so it slides up into place. The handle is hidden while the panel is
            // open.
            binding.exoRecyclerLayout.setY(getResources().getDisplayMetrics().heightPixels);
            binding.exoRecyclerLayout.animate()
                    .alpha(1f)
                    .translationY(0)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Visibility is set at the start so the panel is seen during the slide
                            // and the visibility checks treat it as open at once.
                            binding.exoRecyclerLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {}
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                        @Override
                        public void onAnimationRepeat(Animator animator) {}
                    });
        }
    }

    private void hideRecycler(){
        // The handle comes back right away, but the panel stays VISIBLE until its 500 ms
        // slide-down ends.
        if(binding.exoRecyclerLayout.getVisibility() == View.VISIBLE){

            exoShowRelated();
            binding.exoRecyclerLayout.animate()
                    .alpha(0f)
                    .translationY(getResources().getDisplayMetrics().heightPixels)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {}
                        @Override
                        public void onAnimationCancel(Animator animator) {}
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            binding.exoRecyclerLayout.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationRepeat(Animator animator) {}
                    });

        }
    }

    private void exoShowRelated(){
        binding.exoShowRelated.setVisibility(View.VISIBLE);
    }

    public void goBack(View view) {
        onBackPressed();
    }

    public void playContent(ContentResponse.Data content){
        if(content == null)
            return;
        // Any running player is stopped before a new one is built, and the content is remembered
        // for error restarts.
        stopPlayer();
        currentPlayerContent = content;

        // The sensor decides which landscape side is used.
        setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        Uri uri = Uri.parse(content.getUrl());
        int type;
        // Content flagged by isZeeProvider is always treated as HLS. Otherwise ExoPlayer infers
        // the type from the URL's last path segment; for example, a name ending in ".m3u8" gives
        // HLS.
        if(content.isZeeProvider()){
            type = C.TYPE_HLS;
        }else {
            type = Util.inferContentType(uri.getLastPathSegment());
        }
        // The SimpleExoPlayer instance is created by LivyePlayer.build from the URI and the chosen
        // type.
        player = LivyePlayer.build(this, uri, type);

        player.setPlayWhenReady(true);
        binding.playerView.setPlayer(player);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The loader hides only once playback is both wanted and ready, not merely
                // buffered.
                if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    binding.videoLoader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                // Every playback error rebuilds a player for the same content through playContent.
                playContent(currentPlayerContent);
            }
        });
    }

    private void stopPlayer(){
        // The old player is paused and released before being stopped.
        if(player != null){
            player.setPlayWhenReady(false);
            player.release();
            player.stop();
        }
    }

    private ContentResponse.Data getCurrentPlayerContent(){
        return this.currentPlayerContent;
    }

    private void hideController(){
        // The hide is posted rather than run directly, so it happens after the current touch or
        // click handling.
        playerHandler.post(hideController);
    }

    private void clearHideControllerCallback(){
        playerHandler.removeCallbacks(hideController);
    }

    @Override
    protected void onPause() {
        // Pausing always ends the activity, so leaving the screen stops playback through
        // onDestroy.
        finish();
        super.onPause();
    }
}
