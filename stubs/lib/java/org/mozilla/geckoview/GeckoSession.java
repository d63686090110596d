/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeckoSession {
    private final GeckoSessionSettings mSettings;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final WebExtension.SessionController mWebExtensionController =
            new WebExtension.SessionController();

    private GeckoRuntime mRuntime;

    private ProgressDelegate mProgressDelegate;

    private PermissionDelegate mPermissionDelegate;

    private String mUri;

    public GeckoSession(@Nullable GeckoSessionSettings settings) {
        mSettings = settings;
    }

    public void open(@NonNull GeckoRuntime runtime) {
        mRuntime = runtime;
    }

    public boolean isOpen() {
        return mRuntime != null;
    }

    public void close() {
        mRuntime = null;
    }

    /**
     * Loads the page later on the main looper, as Gecko does: the progress delegate set by then
     * hears the page start and then stop successfully. A "javascript:" address runs in the current
     * page and loads nothing; a session closed before the load loads nothing either.
     */
    public void loadUri(@NonNull String uri) {
        if (uri.startsWith("javascript:")) {
            return;
        }
        mUri = uri;
        mHandler.post(() -> {
            if (isOpen() && mProgressDelegate != null) {
                mProgressDelegate.onPageStart(this, uri);
                mProgressDelegate.onPageStop(this, true);
            }
        });
    }

    /** Stand-in only: the address last loaded, which a test reads in place of the rendered page. */
    @Nullable
    public String getUri() {
        return mUri;
    }

    public void setProgressDelegate(@Nullable ProgressDelegate delegate) {
        mProgressDelegate = delegate;
    }

    public void setPermissionDelegate(@Nullable PermissionDelegate delegate) {
        mPermissionDelegate = delegate;
    }

    @NonNull
    public WebExtension.SessionController getWebExtensionController() {
        return mWebExtensionController;
    }

    public interface ProgressDelegate {
        void onPageStart(@NonNull GeckoSession session, @NonNull String url);

        void onPageStop(@NonNull GeckoSession session, boolean success);
    }

    public interface PermissionDelegate {
        int PERMISSION_AUTOPLAY_INAUDIBLE = 4;
        int PERMISSION_AUTOPLAY_AUDIBLE = 5;
        int PERMISSION_MEDIA_KEY_SYSTEM_ACCESS = 6;

        @Nullable
        GeckoResult<Integer> onContentPermissionRequest(@NonNull GeckoSession session,
                @NonNull ContentPermission perm);

        class ContentPermission {
            public static final int VALUE_ALLOW = 1;
            public static final int VALUE_DENY = 2;

            public final int permission;

            protected ContentPermission(int permission) {
                this.permission = permission;
            }
        }
    }
}
