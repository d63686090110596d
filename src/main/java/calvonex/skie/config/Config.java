/*
 * Holds process-wide static state and helpers shared by mobile and TV screens: device type,
 * language and service lookup maps, the server validation response with its provider map, fetched
 * extra contents, and a GeckoView session that pre-loads a provider login page. The playback entry
 * points (play, startVod, startLive) first check whether an item can play. They then route it to
 * an external app, a native TV or mobile player, or the Gecko web player, depending on the item's
 * method and the stored device type. Several helpers read state written by others, so
 * initDeviceConfig and initValidationResponse must run before metadata formatting, provider lookup
 * or initGeckoSession return populated results. The other methods build dialogs, dial or mail
 * intents and animations, and parse JSON, returning null on error.
 */
package calvonex.skie.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import calvonex.skie.client.HttpClient;
import calvonex.skie.databinding.ContentAlertBinding;
import calvonex.skie.databinding.UsAlertBinding;
import calvonex.skie.databinding.UsWarningAlertBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Language;
import calvonex.skie.model.MoreContents;
import calvonex.skie.model.Provider;
import calvonex.skie.model.ValidationResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.player.MLivePlayerActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import calvonex.skie.ui.mobile.user_selfcare.PaymentActivity;
import calvonex.skie.ui.tv.player.TLivePlayerActivity;
import calvonex.skie.ui.web_player.GeckoPlayerActivity;
import calvonex.skie.utils.Echo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringJoiner;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoRuntimeSettings;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSessionSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Config {

    public static final int REQUEST_CODE = 1;
    public static final String V_1 = "v1";
    public static final String V_6 = "v6";
    /**
     * Values stored through Preference.setDeviceType; initDeviceConfig picks DEVICE_TV for large
     * and extra-large screens and DEVICE_MOBILE otherwise.
     */
    public static final String DEVICE_MOBILE = "Mobile";
    public static final String DEVICE_TV = "TV";

    public static final String SERVER_BASE_URL = "https://app.provider.example/api/player/";
    public static final String PRIVACY_MESSAGE = "<p>By signing in , you agree to the our <a href='https://www.provider.example/privacy'>Privacy Policy</a>, & <a href='https://www.provider.example/terms'>Terms and Conditions</a> and that you are over 18 years of age.</p>";
    public static final String UPDATE_MESSAGE = "New update available";
    public static final String RECOMMENDATIONS = "Recommendations";

    public static final String STRING_ALL = "ALL";
    /**
     * Service codes compared against item fields such as getScType in play; initDeviceConfig gives
     * display names only to LIVE, MV, TS and WS, so HOME and ALL have no serviceMap entry.
     */
    public static final String SERVICE_HOME = "HOME";
    public static final String SERVICE_LIVE = "LIVE";
    public static final String SERVICE_MOVIES = "MV";
    public static final String SERVICE_WEB_SERIES = "WS";
    public static final String SERVICE_TV_SHOWS = "TS";

    /**
     * Single shared Gson instance used for the saved language JSON and by parseJson.
     */
    public static final Gson gson = new Gson();

    public static boolean DISABLE_SCREEN_CAPTURE = true;
    public static String customer_number = null;
    public static boolean is_h262=false;

    /**
     * Keyed by service code; initDeviceConfig replaces the whole map rather than mutating it.
     */
    public static HashMap<String, String> serviceMap = new HashMap<>();
    /**
     * Maps a language short code to its display name; initLanguageMap reassigns it and
     * getLanguageNameByKey reads it.
     */
    public static HashMap<String, String> languageMap = new HashMap<>();

    public static boolean MAIN_LOADED = false;
    public static boolean language_selected=false;
    /**
     * Written by play for web-series items from the caller's bundle, then passed to item.getUrl to
     * pick the language-specific URL.
     */
    private static String selectedLanguageKey;

    //Zee Config
    private static HashMap<String, Provider> provider = new HashMap<>();
    /**
     * Set by initProviderMap from the token of the provider whose brand matches the literal check
     * there, and appended as the tag query parameter in initGeckoSession.
     */
    private static String ZEE_TAG;
    /**
     * Default login page base; initValidationResponse overrides it when the server response
     * supplies one.
     */
    private static String ZEE_LOGIN_URL = "https://www.zee5.com/";
    /**
     * Package whose store page is opened when a native-method item's URL has no activity to handle
     * it.
     */
    public static final String zee_pkg = "com.graymatrix.did";
    /**
     * Built in initGeckoSession and compared by the progress delegate to decide when to close the
     * session.
     */
    private static String ZEE_URL;

    /**
     * Fades the view in over 500 ms; fillAfter keeps it at full alpha after the animation ends
     * instead of snapping back.
     */
    public static void startAnimation(View view) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setFillAfter(true);
        view.startAnimation(fadeInAnimation);
    }

    /**
     * Fades the view out over 100 ms and, through fillAfter, keeps drawing it transparent; the
     * view's visibility is not changed, so it still occupies layout space.
     */
    public static void endAnimation(View view) {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setDuration(100);
        fadeOutAnimation.setFillAfter(true);
        view.startAnimation(fadeOutAnimation);
    }

    /**
     * Slides the view from 100 pixels below its position up into place over 500 ms; ABSOLUTE means
     * the deltas are pixels, not fractions of the view or parent size.
     */
    public static void startTranslateAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 100.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Stores the device type, records ANDROID_ID as the device id, rebuilds languageMap from the
     * saved language JSON and resets serviceMap. A screen in the LARGE or XLARGE size bucket is
     * treated as TV, so a large tablet also gets the TV layout.
     */
    public static void initDeviceConfig(Context context) {
        // screenLayout packs several attributes into one int, so the size mask isolates the size
        // bits before comparing.
        boolean is_tv = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean is_large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (is_tv || is_large) {
            Preference.setDeviceType(DEVICE_TV);
        } else {
            Preference.setDeviceType(DEVICE_MOBILE);
        }

        Preference.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        Language[] all_languages = gson.fromJson(Preference.getLanguages(), Language[].class);
        HashMap<String, String> languageHashMap = new HashMap<>();
        // With no saved languages the existing languageMap is left as it was.
        if (all_languages != null) {
            for (Language language : all_languages) {
                languageHashMap.put(language.getShortCode(), language.getLanguageName());
            }
            initLanguageMap(languageHashMap);
        }
        HashMap<String, String> service = new HashMap<>();
        service.put(SERVICE_LIVE, "Live TV");
        service.put(SERVICE_MOVIES, "Movies");
        service.put(SERVICE_TV_SHOWS, "TV Shows");
        service.put(SERVICE_WEB_SERIES, "Web Series");
        serviceMap = service;
    }

    private static MoreContents morecontents;

    /**
     * Fetches extra contents asynchronously. On an unsuccessful status or a network failure it
     * reposts itself on the main looper after 60 000 ms, repeating until a request succeeds.
     * Nothing is stored until then, so getMoreContents returns null before the first success.
     */
    public static void initMoreContents() {
        HttpClient.getMoreContents().enqueue(new Callback<MoreContents>() {
            @Override
            public void onResponse(@NonNull Call<MoreContents> call, @NonNull Response<MoreContents> response) {
                // A successful response with a null body still stores null.
                if (response.isSuccessful()) {
                    initAboutContents(response.body());
                } else {
                    retry();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MoreContents> call, @NonNull Throwable t) {
                retry();
            }

            private void retry() {
                new Handler(Looper.getMainLooper()).postDelayed(Config::initMoreContents, 1000 * 60);
            }
        });
    }

    public static void initAboutContents(MoreContents contents) {
        Config.morecontents = contents;
    }

    public static MoreContents getMoreContents() {
        return Config.morecontents;
    }

    public static void initLanguageMap(HashMap<String, String> map) {
        Config.languageMap = map;
    }

    /**
     * Merges the server language list with the saved one so user selections survive a refresh.
     * Each server entry is matched to a saved entry by its normalized name, ignoring case. A
     * matching saved entry is kept with its selected flag; otherwise the server entry is added
     * unselected. The result, in server order, replaces the saved JSON, so languages no longer
     * sent are dropped. A null list changes nothing.
     */
    public static void initLanguages(List<Language> item) {
        List<Language> languages = new ArrayList<>();
        if (item == null)
            return;
        if (Preference.getLanguages() != null) {
            Language[] language_saved = gson.fromJson(Preference.getLanguages(), Language[].class);
            for (Language serverLanguage : item) {
                // Normalizes each name to an upper-case first letter plus a lower-case rest, e.g.
                // 'tAMIL' becomes 'Tamil', so it matches saved names regardless of server casing.
                String name = String.format(Locale.getDefault(), "%s%s", String.valueOf(serverLanguage.getLanguageName().charAt(0)).toUpperCase(), serverLanguage.getLanguageName().substring(1).toLowerCase());
                Language selected_language = null;
                // The loop does not break, so if two saved entries match, the later one wins.
                for (Language language : language_saved) {
                    if (language.getLanguageName().equalsIgnoreCase(name)) {
                        selected_language = language;
                    }
                }
                if (selected_language != null) {
                    selected_language.setLanguageName(name);
                    selected_language.setSelected(selected_language.isSelected());
                    languages.add(selected_language);
                } else {
                    serverLanguage.setLanguageName(name);
                    serverLanguage.setSelected(false);
                    languages.add(serverLanguage);
                }
            }
        } else {
            // No saved languages yet, so every server language starts unselected.
            for (Language language : item) {
                String name = String.format(Locale.getDefault(), "%s%s", String.valueOf(language.getLanguageName().charAt(0)).toUpperCase(), language.getLanguageName().substring(1).toLowerCase());
                language.setSelected(false);
                language.setLanguageName(name);
                languages.add(language);
            }
        }
        Preference.setLanguages(gson.toJson(languages.toArray(), Language[].class));
    }

    /**
     * Builds a ' | '-separated detail line in a fixed order and skips missing parts: episode
     * number, language (not for web series), one genre, release date, duration, age limit. E.g. a
     * non-web-series episodic item with episode 4, genres 'Drama,Comedy' and duration '45m' gives
     * 'E 4 | <language name> | Drama or Comedy | d.m.yyyy | 45m'.
     */
    public static String getContentMeta(ContentResponse.Data item) {
        StringJoiner joiner = new StringJoiner(" | ");
        if (item.hasEpisodes() && item.getShowEpisodeNumber() != null)
            joiner.add(String.format(Locale.getDefault(), "E %d", item.getShowEpisodeNumber()));
        if (!item.isWebSeries() && item.getLanguage() != null)
            joiner.add(getLanguageNameByKey(item.getLanguage()));
        // The genre is chosen at random on every call, so repeated calls for the same item can
        // return different lines.
        List<String> genres = Arrays.asList(item.getGenres().split(","));
        if (genres.size() > 0) {
            joiner.add(genres.get(new Random().nextInt(genres.size())));
        }
        if (item.getReleaseDate() != null) {
            // Calendar uses the device's default time zone, so the day and year shown follow local
            // time for the stored millisecond timestamp.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(item.getReleaseDate());
            if (item.hasEpisodes()) {
                // Calendar.MONTH is zero-based, hence the +1 (March is 2 and prints as 3); numbers
                // are not zero-padded. Episodic items show the full date, others only the year.
                joiner.add(String.format(Locale.getDefault(), "%d.%d.%d", cal.get(Calendar.DAY_OF_MONTH), (cal.get(Calendar.MONTH) + 1), cal.get (Calendar.YEAR)));
            } else {
                joiner.add(String.format(Locale.getDefault(), "%d", cal.get(Calendar.YEAR)));
            }
        }
        if (item.getDuration() != null && !item.getDuration().isEmpty())
            joiner.add(item.getDuration());
        if (item.getAgeLimit() != null && !item.getAgeLimit().isEmpty())
            joiner.add(item.getAgeLimit());
        return joiner.toString();
    }

    /**
     * Uses the same parts as getContentMeta, reordered for the mobile layout: genre, date, age
     * limit, episode, language, duration.
     */
    public static String getMobileContentMeta(ContentResponse.Data item) {
        StringJoiner joiner = new StringJoiner(" | ");
        List<String> genres = Arrays.asList(item.getGenres().split(","));
        if (genres.size() > 0) {
            joiner.add(genres.get(new Random().nextInt(genres.size())));
        }
        if (item.getReleaseDate() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(item.getReleaseDate());
            if (item.hasEpisodes()) {
                joiner.add(String.format(Locale.getDefault(), "%d.%d.%d", cal.get(Calendar.DAY_OF_MONTH), (cal.get(Calendar.MONTH) + 1), cal.get (Calendar.YEAR)));
            } else {
                joiner.add(String.format(Locale.getDefault(), "%d", cal.get(Calendar.YEAR)));
            }
        }
        if (item.getAgeLimit() != null && !item.getAgeLimit().isEmpty())
            joiner.add(item.getAgeLimit());
        if (item.hasEpisodes() && item.getShowEpisodeNumber() != null)
            joiner.add(String.format(Locale.getDefault(), "E %d", item.getShowEpisodeNumber()));
        // Looked up even for web series, where it is then not used; an unmapped key yields an
        // empty string.
        String selected_language = getLanguageNameByKey(item.getLanguage());
        if (!item.isWebSeries())
            joiner.add(selected_language);

        if (item.getDuration() != null && !item.getDuration().isEmpty())
            joiner.add(item.getDuration());
        return joiner.toString();
    }

    /**
     * Returns an empty string instead of null for unknown keys, so callers can pass the result
     * straight to a joiner or a text view.
     */
    public static String getLanguageNameByKey(String key) {
        String lang = languageMap.get(key);
        if (lang == null)
            return "";
        return lang;
    }

    /**
     * Shows a one-button dialog whose message is parsed as HTML with clickable links; ifAlert true
     * hides the title. The window background is cleared after show so only the inflated layout's
     * own background is visible.
     */
    public static void alert(Context context, String message, boolean ifAlert) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        ContentAlertBinding binding = ContentAlertBinding.inflate(LayoutInflater.from(context), null, false);
        alertDialog.setView(binding.getRoot());
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        if (ifAlert)
            binding.messageTitle.setVisibility(View.GONE);
        binding.message.setLinksClickable(true);
        binding.message.setMovementMethod (LinkMovementMethod.getInstance());
        binding.message.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));

        // Phones get a fixed 15sp text size; TV keeps the sizes from the layout.
        if (!Preference.isTvDevice()) {
            binding.messageTitle.setTextSize(15F);
            binding.message.setTextSize(15F);
        }

        binding.ok.setOnClickListener(view -> dialog.cancel());
        // Focusing OK lets the centre key of a remote dismiss the dialog on TV.
        binding.ok.requestFocus();
    }

    private static ValidationResponse validationResponse;

    /**
     * Order matters: the provider map, which also sets ZEE_TAG, and the login URL override are
     * applied before the response is stored. initGeckoSession later reads both values.
     */
    public static void initValidationResponse(ValidationResponse response, Context context) {
        Config.initProviderMap(response.getProvider(), context);
        if (response.getZeeLoginUrl() != null) {
            Config.ZEE_LOGIN_URL = response.getZeeLoginUrl();
        }
        Config.validationResponse = response;
    }

    public static ValidationResponse getValidationResponse() {
        return validationResponse;
    }

    /**
     * Builds a fresh providerId map and swaps it in at the end, so readers see either the old map
     * or the complete new one; a null list keeps the old map. Duplicate ids keep the last entry.
     * Logos are requested through Glide with the application context only to warm its cache; the
     * result of submit is not waited on.
     */
    public static void initProviderMap(List<Provider> providers, Context context) {
        if (providers == null)
            return;
        HashMap<String, Provider> map = new HashMap<>();
        for (Provider pro : providers) {
            if (pro.getBrand().equals("zee")) {
                ZEE_TAG = pro.getToken();
            }
            map.put(pro.getProviderId(), pro);
            if (pro.isLogoAttached())
                Glide.with(context.getApplicationContext()).load(pro.getLogo()).submit();
        }
        provider = map;
    }

    /**
     * Returns null for unknown ids or before initProviderMap has run.
     */
    public static Provider getProvider(String providerId) {
        return provider.get(providerId);
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call, so no call
     * permission is needed; null or non-phone-looking strings are ignored.
     */
    public static void makeCall(Context context, String number){
        if(number==null || !android.util.Patterns.PHONE.matcher(number).matches())
            return;
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", number)));
        context.startActivity(intent);
    }

    /**
     * Only the first address is checked and used. ACTION_SEND with the message/rfc822 type targets
     * mail apps, and NEW_TASK lets a non-activity context start it.
     */
    public static void sendMail(Context context, String... email){
        if(email==null || !Patterns.EMAIL_ADDRESS.matcher(email[0]).matches())
            return;
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email[0]});
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(emailIntent);
    }

    /**
     * Same routing as the three-argument play, with no bundle.
     */
    public static void play(Context context, ContentResponse.Data item) {
        play(context, item, null);
    }

    /**
     * Opens the detail screen instead of playing: non-playable items are ignored, and blocked ones
     * show their server message.
     */
    public static void startVod(Context context, ContentResponse.Data item) {
        if(!item.isPlayable())
            return;
        if(!item.canPlayContent()){
            alert(context, item.getMessage(), false);
            return;
        }
        if(Preference.isTvDevice()){
            calvonex.skie.ui.tv.detail.TDetailActivity.start(context, item);
            return;
        }
        calvonex.skie.ui.mobile.detail.MDetailActivity.start(context, item);
    }

    /**
     * Routes by playback method. Native items open their URL in whichever app handles it, falling
     * back to the store page for zee_pkg when none does. Direct items go to the native TV or
     * mobile player, and all others go to the Gecko web player with the bundle. For web series the
     * language key is read from the bundle, so callers pass one for those items.
     */
    public static void play(Context context, ContentResponse.Data item, Bundle bundle) {
        if(!item.isPlayable())
            return;
        if(!item.canPlayContent()){
            alert(context, item.getMessage(), false);
            return;
        }
        if(item.isNativeMethod()){
            String url;
            if(item.getScType().equals(Config.SERVICE_WEB_SERIES)){
                selectedLanguageKey = bundle.getString("selectedLanguageKey");
                url=item.getUrl(selectedLanguageKey);
            }else{
                url = item.getUrl();
            }
            if(url!=null){
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch (ActivityNotFoundException e){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+zee_pkg)));
                }
            }else{
                // Reached when the item has no URL, which for web series means none for the chosen
                // language.
                Toast.makeText(context,"No Video Available", Toast.LENGTH_LONG).show();
            }
        } else if (item.isDirectMethod()) {
            if(Preference.isTvDevice()){
                calvonex.skie.ui.tv.player.TPlayerActivity.start(context, item);
            } else {
                calvonex.skie.ui.mobile.player.MPlayerActivity.start(context, item);
            }
        } else{
            GeckoPlayerActivity.start(context, item, bundle);
        }
    }

    /**
     * Prefers the leanback launch intent so TV launcher entries resolve, then falls back to the
     * standard launcher intent; a null package means this app. Returns null when the package
     * offers neither, e.g. when it is not installed.
     */
    public static Intent getLaunchIntentForPackage(String packageName, Context mContext) {
        PackageManager mPackageManager = mContext.getPackageManager();
        if(packageName == null)
            packageName = mContext.getApplicationContext().getPackageName();
        Intent intentToResolve = mPackageManager.getLeanbackLaunchIntentForPackage(packageName);
        if (intentToResolve == null) {
            intentToResolve = mPackageManager.getLaunchIntentForPackage(packageName);
        }
        return intentToResolve;
    }

    public static boolean isAppInstalled(String packageName, Context mContext) {
        Intent intentToResolve = getLaunchIntentForPackage(packageName, mContext);
        return intentToResolve != null;
    }

    /**
     * Applies the same checks as play, but native items start with flags that open the target in
     * its own task, keep it out of recents and bring an existing instance to the front. Direct
     * items flagged by isZeeProvider use the regular player, others the live player; only the
     * mobile live player receives the liveContents list.
     */
    public static void startLive(Context context, ContentResponse.Data item, List<ContentResponse.Data> liveContents) {
        if(!item.isPlayable())
            return;
        if(!item.canPlayContent()){
            Config.alert(context, item.getMessage(), false);
            return;
        }
        if(item.isNativeMethod()){
            try{
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));}
            catch(ActivityNotFoundException e){
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+zee_pkg)));
            }
        } else if (item.isDirectMethod()) {
            if(item.isZeeProvider()){
                if(Preference.isTvDevice()){
                    calvonex.skie.ui.tv.player.TPlayerActivity.start(context, item);
                } else {
                    calvonex.skie.ui.mobile.player.MPlayerActivity.start(context, item);
                }
            }else {
                if (Preference.isTvDevice()) {
                    TLivePlayerActivity.start(context, item);
                } else {
                    MLivePlayerActivity.start(context, item, liveContents);
                }
            }
        } else {
            GeckoPlayerActivity.start(context, item, null);
        }
    }

    /**
     * Shared across the app; initGeckoSession replaces the session on each call but keeps the
     * first runtime.
     */
    public static GeckoSessionSettings geckoSessionSettings;
    public static GeckoSession geckoSession;
    public static GeckoRuntime geckoRuntime;

    /**
     * Opens a desktop-mode session on the login URL built from ZEE_LOGIN_URL and ZEE_TAG, e.g.
     * base 'B' and tag 't1' give 'B?tag=t1'. It then closes the session once that exact URL
     * finishes loading successfully. A previous open session is closed before the new one replaces
     * it.
     */
    public static void initGeckoSession(Context context){
        geckoSessionSettings = new GeckoSessionSettings.Builder()
                .usePrivateMode(false)
                .useTrackingProtection(true)
                .fullAccessibilityTree(true)
                .displayMode(GeckoSessionSettings.DISPLAY_MODE_FULLSCREEN)
                .viewportMode(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP)
                .userAgentMode(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP)
                .suspendMediaWhenInactive(true)
                .userAgentOverride("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:88.0) Gecko/20100101 Firefox/88.0")
                .allowJavascript(true)
                .build();

        if (geckoSession != null && geckoSession.isOpen()) {
            geckoSession.close();
        }
        geckoSession = new GeckoSession(geckoSessionSettings);

        GeckoRuntimeSettings runtimeSettings = new GeckoRuntimeSettings.Builder()
                .javaScriptEnabled(true)
                .consoleOutput(false)
                .forceUserScalableEnabled(true)
                .webFontsEnabled(true)
                .build();

        // The runtime is reused because GeckoView allows a single runtime per process; the
        // settings built above take effect only on the first call.
        if(geckoRuntime==null)
            geckoRuntime = GeckoRuntime.create(context, runtimeSettings);

        // Reads the tag and base at call time, so initValidationResponse runs first when server
        // values are wanted.
        ZEE_URL = String.format(Locale.getDefault(), "%s?tag=%s", ZEE_LOGIN_URL, ZEE_TAG);

        geckoSession.open(geckoRuntime);
        geckoSession.loadUri(ZEE_URL);

        // Close the session once the login page has finished loading
        geckoSession.setProgressDelegate(new GeckoSession.ProgressDelegate() {
            // Remembers the URL of the latest page start, because onPageStop receives no URL and
            // needs it to tell which page finished.
            String lastLoadedUrl;
            @Override
            public void onPageStart(@NonNull GeckoSession session, @NonNull String url) {
                lastLoadedUrl=url;
            }

            @Override
            public void onPageStop(@NonNull GeckoSession session, boolean success) {
                // Other pages and failed loads leave the session open; only a successful stop on
                // the login URL closes it.
                if(lastLoadedUrl.equalsIgnoreCase(ZEE_URL) && success) {
                    if (session.isOpen()) {
                        session.close();
                    }
                }
            }
        });
    }

    /**
     * status true means the payment failed, as it is passed to setIsFailed. In that case the
     * intent's message, or a default failure text, is shown; false shows the success text. The
     * dialog is not cancelable, so only its buttons close it: done restarts at the splash screen,
     * and tryAgain reopens payment with the intent's bundle_id. The cast requires context to be an
     * Activity.
     */
    public static void showPaymentAlert(Context context, boolean status, Intent data) {
        String bundle_id = data.getStringExtra("bundle_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        UsAlertBinding binding = UsAlertBinding.inflate(LayoutInflater.from(context), null, false);
        binding.setIsFailed(status);
        if (status) {
            String message = data.getStringExtra("message");
            if (message != null && !message.isEmpty())
                binding.setMessage(message);
            else binding.setMessage("Unfortunately we have an issue with your payment, try again later.");
        } else {
            binding.setMessage("We are delighted to inform you that we received your payment.");
        }
        builder.setView(binding.getRoot());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        binding.done.setOnClickListener(view -> {
            alertDialog.cancel();
            MSplashActivity.start(context);
        });
        binding.cancel.setOnClickListener(view -> alertDialog.cancel());
        binding.tryAgain.setOnClickListener(v->{
            alertDialog.cancel();
            PaymentActivity.start((Activity) context, bundle_id);
        });
    }

    /**
     * Shows the subscription date and lets the user dismiss the dialog or continue to payment for
     * bundle_id; context must be an Activity for the cast.
     */
    public static void showPaymentWarningAlert(Context context, String bundle_id, String date){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        UsWarningAlertBinding binding = UsWarningAlertBinding.inflate(LayoutInflater.from(context), null, false);
        binding.subscriptionDate.setText(date);
        builder.setView(binding.getRoot());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        binding.cancel.setOnClickListener(view -> alertDialog.cancel());
        binding.continuePayment.setOnClickListener(v->{
            alertDialog.cancel();
            PaymentActivity.start((Activity) context, bundle_id);
        });
    }

    /**
     * Returns the parsed object, or null after logging when Gson rejects the JSON; callers cast
     * the result to the type they passed.
     */
    public static Object parseJson(String response, Type classObject){
        Object data;
        try {
            data = Config.gson.fromJson(response, classObject);
        } catch (JsonParseException e) {
            Echo.i(e.getLocalizedMessage());
            data = null;
        }
        return data;
    }
}
