/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import androidx.annotation.NonNull;

public class GeckoRuntimeSettings {
    private boolean mJavaScriptEnabled = true;
    private boolean mConsoleOutput;
    private boolean mForceUserScalable;
    private boolean mWebFonts = true;

    public static class Builder {
        private final GeckoRuntimeSettings mSettings = new GeckoRuntimeSettings();

        @NonNull
        public Builder javaScriptEnabled(boolean flag) {
            mSettings.mJavaScriptEnabled = flag;
            return this;
        }

        @NonNull
        public Builder consoleOutput(boolean enabled) {
            mSettings.mConsoleOutput = enabled;
            return this;
        }

        @NonNull
        public Builder forceUserScalableEnabled(boolean flag) {
            mSettings.mForceUserScalable = flag;
            return this;
        }

        @NonNull
        public Builder webFontsEnabled(boolean flag) {
            mSettings.mWebFonts = flag;
            return this;
        }

        @NonNull
        public GeckoRuntimeSettings build() {
            return mSettings;
        }
    }
}
