/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebExtensionController {
    @NonNull
    public GeckoResult<WebExtension> installBuiltIn(@NonNull String uri) {
        return ensureBuiltIn(uri, null);
    }

    @NonNull
    public GeckoResult<WebExtension> ensureBuiltIn(@NonNull String uri, @Nullable String id) {
        return GeckoResult.fromValue(new WebExtension(uri, id));
    }
}
