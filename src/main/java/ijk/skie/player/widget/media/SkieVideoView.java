package ijk.skie.player.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Live video view: plays one path with its request headers through ExoPlayer, which picks HLS,
 * DASH or progressive playback from the path.
 */
public class SkieVideoView extends FrameLayout {

    /**
     * onPlaybackStateChanged reports, once the stream is ready, whether it is playing (true) or
     * paused; onPlayerError reports that the stream failed.
     */
    public interface EventListener {
        void onPlaybackStateChanged(boolean playWhenReady);

        void onPlayerError();
    }

    private final PlayerView playerView;
    /**
     * ExoPlayer has no filter graph, so the server's presets are kept for the current path but not
     * applied to the picture.
     */
    private final LinkedHashMap<String, String> filters = new LinkedHashMap<>();
    private SimpleExoPlayer player;
    private EventListener listener;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Only STATE_READY is passed on; buffering, ended and idle are not. The flag is read
            // from the current player.
            if (state == Player.STATE_READY && listener != null)
                listener.onPlaybackStateChanged(player.getPlayWhenReady());
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Every player error is reported the same way, without its cause.
            if (listener != null)
                listener.onPlayerError();
        }
    };

    public SkieVideoView(Context context) {
        this(context, null);
    }

    public SkieVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        // Without the controller the view shows no playback controls.
        playerView.setUseController(false);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addFilters(Map<String, String> filters) {
        // A later value for a key already present replaces the earlier one, and the key keeps its
        // first position.
        this.filters.putAll(filters);
    }

    /**
     * Prepares a new player for the path; every media request carries the headers, except those
     * without a value.
     */
    public void setVideoPath(String path, Map<String, String> headers) {
        Map<String, String> properties = new HashMap<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Headers whose value is null are left out of the request properties.
            if (header.getValue() != null)
                properties.put(header.getKey(), header.getValue());
        }
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(properties);
        // Each call builds a new player and replaces the field; callers release the previous one
        // first with release().
        player = new SimpleExoPlayer.Builder(getContext())
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSourceFactory(getContext(), httpFactory)))
                .build();
        player.addListener(playerListener);
        // prepare only loads the stream; it plays once start() is called.
        player.setMediaItem(MediaItem.fromUri(path));
        player.prepare();
        playerView.setPlayer(player);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Without a player, start and stopPlayback do nothing.
        if (player != null)
            player.play();
    }

    public void stopPlayback() {
        // stop keeps the player; only release frees it.
        if (player != null)
            player.stop();
    }

    /**
     * clearTargetState also forgets the filters given for the released path.
     */
    public void release(boolean clearTargetState) {
        if (player != null) {
            player.release();
            // Set to null so start and stopPlayback after release do nothing.
            player = null;
        }
        if (clearTargetState)
            filters.clear();
    }

    /**
     * Detaches the player from the view, so no released player stays attached to the screen.
     */
    public void stopBackgroundPlay() {
        // release does not detach the player from the view; this does.
        playerView.setPlayer(null);
    }
}
