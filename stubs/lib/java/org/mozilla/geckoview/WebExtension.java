/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** An extension bundled with the app; no script runs in this stand-in, so none sends messages. */
public class WebExtension {
    public final String id;

    public final String location;

    WebExtension(String location, String id) {
        this.location = location;
        this.id = id;
    }

    public interface MessageDelegate {
        @Nullable
        GeckoResult<Object> onMessage(@NonNull String nativeApp, @NonNull Object message,
                @NonNull MessageSender sender);
    }

    public static class MessageSender {
        protected MessageSender() {
        }
    }

    /** A session's message delegates, one per extension and native app name. */
    public static class SessionController {
        private final Map<String, MessageDelegate> mMessageDelegates = new HashMap<>();

        public void setMessageDelegate(@NonNull WebExtension extension,
                @Nullable MessageDelegate delegate, @NonNull String nativeApp) {
            mMessageDelegates.put(extension.id + "/" + nativeApp, delegate);
        }
    }
}
