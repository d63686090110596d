/*
 * Builds an ExoPlayer that is already prepared for one URL, so a caller only has to attach it to a
 * view and start playback. Track selection always takes the highest supported bitrate, and
 * extension renderers are preferred over the platform ones. Buffering is kept short, and the media
 * source is chosen by the given stream type. The player is not released here, so the caller must
 * release it.
 */
package calvonex.skie.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class LivyePlayer {
    public static SimpleExoPlayer build(Context context, Uri contentUrl, int streamType){
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        // Forcing the highest supported bitrate overrides adaptive switching, so the factory
        // passed above has no lower tracks to choose.
        trackSelector.setParameters(trackSelector.buildUponParameters().setForceHighestSupportedBitrate(true));

        RenderersFactory renderersFactory = new DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        // Buffer times: 5 s minimum, 10 s maximum, 2.5 s needed before playback starts, and 5 s
        // after a rebuffer; up to 10 s already played is kept, starting from a keyframe.
        LoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(5000, 10000, 2500, 5000).setBackBuffer(10000,true).build();
        DefaultBandwidthMeter bandwidthMeter =  new DefaultBandwidthMeter.Builder(context).build();
        // This factory only serves media added as MediaItem; here the source is built explicitly
        // and set below.
        DefaultMediaSourceFactory mediaSourceFactory =  new DefaultMediaSourceFactory(new DefaultDataSourceFactory(context));

        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setLoadControl(loadControl)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();


        exoPlayer.setMediaSource(MediaSourceBuilder.build(context, contentUrl, streamType));
        // Prepare starts loading at once, so buffering begins before the caller attaches a view.
        exoPlayer.prepare();

        return exoPlayer;
    }

    private static class MediaSourceBuilder {
        public static MediaSource build(Context context, Uri contentUrl, int streamType) {
            // Every source type shares this data source factory, which sends "Livye-TV" as its
            // user agent.
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, "Livye-TV");

            // Only C.TYPE_HLS and C.TYPE_DASH get dedicated sources; any other value, including
            // other adaptive types, is loaded as progressive media.
            if (streamType == C.TYPE_HLS) {
                // HLS file.
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUrl));
            } else if(streamType == C.TYPE_DASH) {
                // DASH file.
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUrl));
            } else {
                // Any other progressive media.
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUrl));
            }
        }
    }
}
