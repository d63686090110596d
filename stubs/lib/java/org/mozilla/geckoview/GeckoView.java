/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The view a session shows its page in; here it stays empty. */
public class GeckoView extends FrameLayout {
    private GeckoSession mSession;

    public GeckoView(Context context) {
        super(context);
    }

    public GeckoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSession(@NonNull GeckoSession session) {
        mSession = session;
    }

    @Nullable
    public GeckoSession getSession() {
        return mSession;
    }

    /** Detaches the session from this view and returns it. */
    @Nullable
    public GeckoSession releaseSession() {
        GeckoSession session = mSession;
        mSession = null;
        return session;
    }
}
