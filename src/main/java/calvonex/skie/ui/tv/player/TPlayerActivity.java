/*
 * Plays one content item with an ExoPlayer built by LivyePlayer and lets a TV remote control
 * on-demand playback. Live content disables the controller and seeking, and a player error
 * rebuilds the player, while on-demand content is re-prepared in place. Pausing the activity
 * schedules a real pause 500 ms later through pauseRunnable, which saves playWhenReady; onResume
 * cancels that pause and restores the saved value. The controller is hidden 10 s after
 * hideController restarts controllerRunnable.
 */
package calvonex.skie.ui.tv.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.util.Util;

import calvonex.skie.R;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityTvPlayerBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.utils.LivyePlayer;

public class TPlayerActivity extends AppCompatActivity implements Player.Listener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hides only while the player is playing, so a paused video keeps its controls visible.
     */
    private final Runnable controllerRunnable = () -> {
        if (this.player != null && this.player.isPlaying()) {
            this.binding.playerView.hideController();
        }
    };
    /**
     * Saves the current playWhenReady before pausing so onResume can restore it. If the activity
     * resumes within the 500 ms delay, this never runs.
     */
    private final Runnable pauseRunnable = () -> {
        this.playWhenReady = this.player.getPlayWhenReady();
        this.player.setPlayWhenReady(false);
    };
    private ActivityTvPlayerBinding binding;
    private ContentResponse.Data content;
    private ExoPlayer player;
    private boolean playWhenReady = true;
    /**
     * disableControl is set only for live content in onCreate; liveContent is set by playContent
     * for each item it plays.
     */
    private boolean disableControl = false, liveContent;
    private View bottomLayout;
    private DefaultTimeBar timeBar;

    public static void start(Context context, ContentResponse.Data content) {
        Intent intent = new Intent(context, TPlayerActivity.class);
        intent.putExtra("content", Config.gson.toJson(content, ContentResponse.Data.class));
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For live content, keys go straight to the default handling.
        if (disableControl) {
            return super.onKeyUp(keyCode, event);
        }
        // While the controller is showing, any key only restarts the 10 s hide timer instead of
        // acting on the key.
        if (binding.playerView.isControllerVisible()) {
            hideController();
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    showController();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!liveContent) {
                        // Seeks back 10 s and clamps at the start. For example, 7000 ms gives
                        // -3000, which is clamped to 0.
                        long pos = player.getCurrentPosition() - 10000;
                        if (pos <= 0) {
                            pos = 0;
                        }
                        player.seekTo(pos);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!liveContent) {
                        long pos = player.getCurrentPosition() + 10000;
                        player.seekTo(pos);
                    }
                    break;
                // Toggles play and pause. As the last case it needs no break.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    showController();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only on-demand content shows the controller. Focusing the time bar lets the D-pad scrub in
     * the 10 s steps set in initProperties.
     */
    private void showController() {
        if (!liveContent) {
            binding.playerView.showController();
            timeBar.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTvPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle extra = getIntent().getExtras();
        // Views are looked up before playContent, which changes bottomLayout's visibility.
        initProperties();
        if (extra != null) {
            content = Config.gson.fromJson(extra.getString("content"), ContentResponse.Data.class);
            binding.videoLoader.initContentAnimation(content);
            // Live content turns the controller off completely, so it never appears on its own.
            if (content.isLive()) {
                disableControl = true;
                binding.playerView.setControllerShowTimeoutMs(0);
                binding.playerView.setUseController(false);
                binding.playerView.setControllerAutoShow(false);
                binding.playerView.hideController();
            }
            playContent(content);
        }
    }

    private void initProperties() {
        timeBar = binding.playerView.findViewById(R.id.exo_progress);
        bottomLayout = binding.playerView.findViewById(R.id.bottom_layout);
        timeBar.setKeyTimeIncrement(10000);
    }

    private void playContent(ContentResponse.Data content) {
        if (content == null) return;

        if (content.isLive()) {
            bottomLayout.setVisibility(View.GONE);
            liveContent = true;
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            liveContent = false;
        }
        Uri uri = Uri.parse(content.getUrl());
        // When content.isZeeProvider() holds, HLS is forced. Otherwise the type is inferred from
        // the last path segment, so a URL ending in index.m3u8 is treated as HLS.
        player = content.isZeeProvider() ? LivyePlayer.build(this, uri, C.TYPE_HLS) :
                LivyePlayer.build(this, uri, Util.inferContentType(uri.getLastPathSegment()));
        player.setPlayWhenReady(true);
        player.addListener(this);
        binding.playerView.setPlayer(player);
    }

    @Override
    protected void onResume() {
        handler.removeCallbacks(pauseRunnable);
        // Restores the value pauseRunnable saved, or true if no pause ever ran.
        if (player != null) player.setPlayWhenReady(isPlayWhenReady());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible controller; only a second press leaves the screen.
        if (binding.playerView.isControllerVisible()) {
            binding.playerView.hideController();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The loader is hidden once the player is ready and set to play.
        if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
            binding.videoLoader.setVisibility(View.GONE);
        }
    }

    public void goBack(View view) {
        super.onBackPressed();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Resuming playback restarts the hide timer. For live content, seeking to C.TIME_UNSET
        // jumps to the default position, which is the live edge.
        if (playWhenReady) {
            hideController();
            if (liveContent) {
                player.seekTo(C.TIME_UNSET);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException playbackException) {
        // Live content gets a new player built from the same item; on-demand content is
        // re-prepared and resumed on the existing player.
        if (liveContent) {
            stopPlayer();
            playContent(getCurrentPlayerContent());
        } else {
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    private ContentResponse.Data getCurrentPlayerContent() {
        return content;
    }

    /**
     * Does not hide the controller directly; it restarts the 10 s timer.
     */
    private void hideController() {
        handler.removeCallbacks(controllerRunnable);
        handler.postDelayed(controllerRunnable, 10000);
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is deferred by 500 ms so a quick resume can cancel it.
        if (player != null) handler.postDelayed(pauseRunnable, 500);
    }

    @Override
    protected void onDestroy() {
        if (player != null) stopPlayer();
        super.onDestroy();
    }

    private void stopPlayer() {
        player.setPlayWhenReady(false);
        player.release();
        player.stop();
    }
}
