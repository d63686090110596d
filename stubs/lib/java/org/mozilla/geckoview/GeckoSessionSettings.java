/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeckoSessionSettings {
    public static final int DISPLAY_MODE_FULLSCREEN = 3;
    public static final int VIEWPORT_MODE_DESKTOP = 1;
    public static final int USER_AGENT_MODE_DESKTOP = 1;

    private boolean mUsePrivateMode;
    private boolean mUseTrackingProtection;
    private boolean mFullAccessibilityTree;
    private int mDisplayMode;
    private int mViewportMode;
    private int mUserAgentMode;
    private boolean mSuspendMediaWhenInactive;
    private String mUserAgentOverride;
    private boolean mAllowJavascript = true;

    public static class Builder {
        private final GeckoSessionSettings mSettings = new GeckoSessionSettings();

        @NonNull
        public Builder usePrivateMode(boolean flag) {
            mSettings.mUsePrivateMode = flag;
            return this;
        }

        @NonNull
        public Builder useTrackingProtection(boolean flag) {
            mSettings.mUseTrackingProtection = flag;
            return this;
        }

        @NonNull
        public Builder fullAccessibilityTree(boolean flag) {
            mSettings.mFullAccessibilityTree = flag;
            return this;
        }

        @NonNull
        public Builder displayMode(int mode) {
            mSettings.mDisplayMode = mode;
            return this;
        }

        @NonNull
        public Builder viewportMode(int mode) {
            mSettings.mViewportMode = mode;
            return this;
        }

        @NonNull
        public Builder userAgentMode(int mode) {
            mSettings.mUserAgentMode = mode;
            return this;
        }

        @NonNull
        public Builder suspendMediaWhenInactive(boolean flag) {
            mSettings.mSuspendMediaWhenInactive = flag;
            return this;
        }

        @NonNull
        public Builder userAgentOverride(@Nullable String agent) {
            mSettings.mUserAgentOverride = agent;
            return this;
        }

        @NonNull
        public Builder allowJavascript(boolean flag) {
            mSettings.mAllowJavascript = flag;
            return this;
        }

        @NonNull
        public GeckoSessionSettings build() {
            return mSettings;
        }
    }
}
