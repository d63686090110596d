/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeckoRuntime {
    private static GeckoRuntime sRuntime;

    private final GeckoRuntimeSettings mSettings;

    private final WebExtensionController mWebExtensionController = new WebExtensionController();

    private GeckoRuntime(GeckoRuntimeSettings settings) {
        mSettings = settings;
    }

    /** Only one runtime may exist in a process, as in Gecko. */
    @NonNull
    public static synchronized GeckoRuntime create(@NonNull Context context,
            @Nullable GeckoRuntimeSettings settings) {
        if (sRuntime != null) {
            throw new IllegalStateException("Only one GeckoRuntime instance is allowed");
        }
        sRuntime = new GeckoRuntime(settings);
        return sRuntime;
    }

    @NonNull
    public WebExtensionController getWebExtensionController() {
        return mWebExtensionController;
    }
}
