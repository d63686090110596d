/*
 * Plays a content item's web page in a dedicated GeckoView session and drives its video with the
 * TV remote. start passes the item as JSON, and onCreate rebuilds it, creates a session on the
 * shared runtime and sets permissions. If the shared Config session is still open, opening waits;
 * otherwise it opens at once. Once the page is loading, a built-in web extension reports
 * "Finished" and "VideoEnded" back to the activity, and a 60-second timer reports an error for
 * live content if "Finished" never arrives. D-pad keys run small scripts on the page, and leaving
 * the foreground finishes the screen.
 */
package calvonex.skie.ui.web_player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityWebPlayerBinding;
import calvonex.skie.model.ContentResponse;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.WebExtension;

public class GeckoPlayerActivity extends AppCompatActivity {

    private ActivityWebPlayerBinding binding;
    private GeckoView geckoView;
    private GeckoSession geckoSession;
    private GeckoRuntime geckoRuntime;
    /**
     * Both handlers run on the main thread; handler carries the wait-for-session poll and the load
     * timeout and is cleared wholesale by startTimeout, loadFinished and onDestroy, so anything
     * else posted to it would be dropped too.
     */
    private final Handler activityHandler = new Handler(Looper.getMainLooper());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ContentResponse.Data content;
    private String selectedLanguageKey;
    private JavascriptInterface jsInterface;
    private Thread freezeHandlerThread;

    /**
     * The item travels as a JSON string under "content"; the optional bundle is merged afterwards,
     * so it can add keys such as "selectedLanguageKey" but would also replace "content" if it
     * carried that key.
     */
    public static void start(Context context, ContentResponse.Data content, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, GeckoPlayerActivity.class);
        intent.putExtra("content", Config.gson.toJson(content, ContentResponse.Data.class));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Missing extras or content leave the screen with only the layout: no session, view or
        // timers are set up, which is why onDestroy checks for null.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        content = Config.gson.fromJson(bundle.getString("content"), ContentResponse.Data.class);
        selectedLanguageKey = bundle.getString("selectedLanguageKey");
        if (content == null) {
            return;
        }
        geckoView = binding.geckoView;



        jsInterface = new JavascriptInterface(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A fresh session per screen, built from the shared settings; delegates are set before it
        // opens so the first page's permission requests are already handled.
        geckoSession = new GeckoSession(Config.geckoSessionSettings);
        geckoRuntime = Config.geckoRuntime;
        initDelegates();
        // While the shared session is open, this player's page is not opened yet.
        if (Config.geckoSession.isOpen()) {
            checkZeeLogin();
        } else {
            startPage();
        }
    }

    // Waits until the shared session is closed before opening the player page
    private void checkZeeLogin(){
        // Polls once a second until the shared session is closed, or until the screen is destroyed.
        handler.postDelayed(() -> {
            if (Config.geckoSession.isOpen()) {
                checkZeeLogin();
            } else {
                startPage();
            }
        }, 1000);
    }

    private void startPage(){
        geckoSession.open(geckoRuntime);
        geckoView.setSession(geckoSession);
        // "WS" items pick their URL by the selected language; if no URL exists for that key
        // nothing is loaded, yet the listeners and the 60-second timeout still start, so a live
        // item is then reported as failed.
        if (content.getScType().equals("WS")) {
            String contentUrl = content.getUrl(selectedLanguageKey);
            if (contentUrl != null) {
                geckoSession.loadUri(contentUrl);
            }
        } else {
            String contentUrl = content.getUrl();
            geckoSession.loadUri(contentUrl);
        }
        initListeners();
        startTimeout();
        activityHandler.post(() -> binding.videoLoader.initContentAnimation(content));
    }

    private void initDelegates() {
        geckoSession.setPermissionDelegate(new GeckoSession.PermissionDelegate() {
            @SuppressLint("WrongConstant")
            @Nullable
            @Override
            public GeckoResult<Integer> onContentPermissionRequest(@NonNull GeckoSession session, @NonNull ContentPermission perm) {
                // Only autoplay, audible or not, and media key system access are granted; every
                // other content permission the page asks for is denied.
                switch (perm.permission) {
                    case GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_AUDIBLE:
                    case GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_INAUDIBLE:
                    case GeckoSession.PermissionDelegate.PERMISSION_MEDIA_KEY_SYSTEM_ACCESS:
                        return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
                    default:
                        return GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
                }
            }
        });
    }

    /**
     * Clears any pending poll or earlier timeout first; after 60000 ms without loadFinished,
     * loadFailed runs, which only reports live items and changes nothing on screen.
     */
    private void startTimeout() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (!jsInterface.isLoadFinished()) jsInterface.loadFailed();
        }, 60000);
    }

    private void initListeners() {

        geckoRuntime.getWebExtensionController()
                .installBuiltIn("resource://android/assets/extension/");
        // ensureBuiltIn returns the extension with the given id from the same assets path; only
        // when it resolves with an extension can the page's messages reach messageDelegate.
        geckoRuntime.getWebExtensionController()
                .ensureBuiltIn("resource://android/assets/extension/", "messaging@example.com")
                .accept(extension -> {
                    Log.d("MessageDelegate", "Extension Registered");
                    if (extension != null) {
                        // The delegate is registered for the native app name "browser", which is
                        // the name the extension's messages must use to arrive here.
                        activityHandler.post(() ->geckoSession.getWebExtensionController().setMessageDelegate(extension, messageDelegate, "browser"));
                    } else {
                        Log.e("MessageDelegate", "Error registering extension");
                    }
                }, e -> Log.e("MessageDelegate", "Error registering extension", e));

    }

    WebExtension.MessageDelegate messageDelegate = new WebExtension.MessageDelegate() {
        @Nullable
        @Override
        public GeckoResult<Object> onMessage(@NonNull String nativeApp, @NonNull Object message, @NonNull WebExtension.MessageSender sender) {
            // Messages are matched by their string form; any text other than the two cases below
            // is ignored.
            String action = message.toString();
            switch (action) {
                case "Finished":
                    jsInterface.loadFinished();
                    break;
                case "VideoEnded":
                    finish();
            }

            // Returning null sends no reply back to the extension.
            return null;
        }
    };

    /**
     * Holds the load state shared by the timeout and the message delegate; it is created with this
     * activity, so geckoPlayerActivity and the outer instance used in loadFailed are the same
     * object.
     */
    public class JavascriptInterface {
        private final GeckoPlayerActivity geckoPlayerActivity;
        private boolean loadFinished = false;

        public JavascriptInterface(GeckoPlayerActivity geckoPlayerActivity) {
            this.geckoPlayerActivity = geckoPlayerActivity;
        }

        public boolean isLoadFinished() {
            return loadFinished;
        }

        /**
         * Besides recording success, this cancels the pending timeout and swaps the loader for the
         * page.
         */
        public void loadFinished() {
                loadFinished = true;
                geckoPlayerActivity.handler.removeCallbacksAndMessages(null);

                geckoPlayerActivity.binding.geckoView.setVisibility(View.VISIBLE);
                geckoPlayerActivity.binding.videoLoader.setVisibility(View.GONE);
        }

        public void loadFailed() {
            if (content != null) {
                if (content.isLive()) {
                    HttpClient.contentError(content.getContentId());
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A pending poll or load timeout is dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        // The session is detached from the view before it is closed; neither exists when the
        // content extra was missing.
        if (geckoView != null)
            geckoView.releaseSession();
        // close the geckoSession to stop this browser instance
        if (geckoSession != null && geckoSession.isOpen()) {
            geckoSession.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends the player instead of letting it resume later; onDestroy
        // then releases the session.
        if (!isDestroyed()) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onBackPressed();
        }

        // D-pad keys act on key release, so each press sends one script, and the event still
        // reaches the default handling below.
        if (event.getAction() == KeyEvent.ACTION_UP) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Loaded as a javascript: URI so it runs in the current page: it clicks the
                // skip-intro button if that element exists, otherwise toggles play and pause on
                // the first video element.
                String code = "javascript:(function(){" +
                        "if(document.getElementsByClassName('skip_intro skip_intro_lang_en')[0]) {\n" +
                        "    document.getElementsByClassName('skip_intro skip_intro_lang_en')[0].click();\n" +
                        "} else {\n" +
                        "    if (document.getElementsByTagName('video')[0].paused)\n" +
                        "       document.getElementsByTagName('video')[0].play();\n" +
                        "    else\n" +
                        "       document.getElementsByTagName('video')[0].pause();\n" +
                        "}})()";
                geckoSession.loadUri(code);
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Seeks the first video back 10 seconds, for example from 95 to 85.
                String code = "javascript:(function(){" +
                        "   document.getElementsByTagName('video')[0].currentTime += -10;\n" +
                        "})()";
                geckoSession.loadUri(code);
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Seeks forward 10 seconds, for example from 95 to 105.
                String code = "javascript:(function(){" +
                        "   document.getElementsByTagName('video')[0].currentTime += 10;\n" +
                        "})()";
                geckoSession.loadUri(code);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The View parameter gives this the signature a layout click handler needs.
     */
    public void goBack(View view) {
        finish();
    }

}
