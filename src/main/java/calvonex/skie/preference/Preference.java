/*
 * Static store over one private SharedPreferences file named after the package, holding login,
 * device, language and parental settings. init must run before any accessor, because the
 * preference and editor fields stay null until it does. Device id and subscriber mobile pass
 * through Aes with a secret key kept in the same file, and login info is kept as JSON and parsed
 * with Gson on each read. Every setter commits synchronously through one shared editor. logout
 * wipes the file, re-runs init and then routes to the splash screen for the device type.
 */
package calvonex.skie.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Aes;
import calvonex.skie.config.Config;
import calvonex.skie.model.Login;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import calvonex.skie.ui.tv.splash.TSplashActivity;

public class Preference {


    /**
     * Set only by init and shared by every setter, so later writes reuse the same editor.
     */
    private static SharedPreferences preference;
    private static SharedPreferences.Editor editor;

    private static final String keyParentalPIN = "keyParentalPIN";
    private static final String keyUserLoggedIn = "userLoggedIn";
    private static final String keyPrefNotification = "keyPrefNotification";
    private static final String keyPrefLanguage = "keyPrefLanguage";
    private static final String keyChildLock = "keyChildLock";
    private static final String keyIntro = "keyIntro";
    private static final String keyLanguages = "keyLanguages";
    private static final String keyQueryLanguages = "keyQueryLanguages";
    private static final String keyLoginInfo = "keyLoginInfo";
    private static final String keyDeviceType = "keyDeviceType";
    private static final String keyDeviceId = "keyDeviceId";
    private static final String keySubscriberMobile = "keySubscriberMobile";
    private static final String keySecret = "keySecret";


    public static void setUserLoggedIn(boolean isLogged) {
        editor.putBoolean(keyUserLoggedIn, isLogged);
        editor.commit();
    }

    public static String getParentalPin() {
        return preference.getString(keyParentalPIN, "");
    }

    public static void setParentalPin(String parentalPin) {
        editor.putString(keyParentalPIN, parentalPin);
        editor.commit();
    }

    /**
     * Reading the flag also calls Config.initMoreContents each time it is true.
     */
    public static Boolean isUserLoggedIn() {
        boolean isLogged = preference.getBoolean(keyUserLoggedIn, false);
        if (isLogged) {
            Config.initMoreContents();
        }
        return isLogged;
    }

    public static boolean isNotification() {
        return preference.getBoolean(keyPrefNotification, false);
    }

    public static void setNotification(boolean status) {
        editor.putBoolean(keyPrefNotification, status);
        editor.commit();
    }

    public static boolean isLanguageAdded() {
        return preference.getBoolean(keyPrefLanguage, false);
    }

    public static void setChildLockEnabled(Boolean value) {
        editor.putBoolean(keyChildLock, value);
        editor.commit();
    }

    public static boolean isChildLockEnabled() {
        return preference.getBoolean(keyChildLock, false);
    }

    public static void setLanguageAdded(boolean status) {
        editor.putBoolean(keyPrefLanguage, status);
        editor.commit();
    }

    public static void introFinished() {
        editor.putBoolean(keyIntro, true);
        editor.commit();
    }

    public static boolean isIntroFinished() {
        return preference.getBoolean(keyIntro, false);
    }

    /**
     * A missing entry passes an empty string to decrypt.
     */
    public static String getDeviceId() {
        String deviceId = preference.getString(keyDeviceId, "");
        deviceId = Aes.decrypt(getKeySecret(), deviceId);
        return deviceId;
    }

    /**
     * Depends on the secret key from init; values stored under an earlier key need that key to
     * read back.
     */
    public static void setDeviceId(String value) {
        String id = Aes.encrypt(getKeySecret(), value);
        editor.putString(keyDeviceId, id);
        editor.commit();
    }

    public static String getDeviceType() {
        return preference.getString(keyDeviceType, "");
    }

    public static void setDeviceType(String type) {
        editor.putString(keyDeviceType, type);
        editor.commit();
    }

    /**
     * Only the exact string "TV" counts; the empty default and any other value mean mobile.
     */
    public static boolean isTvDevice() {
        return "TV".equals(getDeviceType());
    }

    /**
     * Defaults to null, unlike getQueryLanguages which defaults to an empty string.
     */
    public static String getLanguages() {
        return preference.getString(keyLanguages, null);
    }

    public static void setLanguages(String languages) {
        editor.putString(keyLanguages, languages);
        editor.commit();
    }

    public static String getQueryLanguages() {
        return preference.getString(keyQueryLanguages, "");
    }

    public static void setQueryLanguages(String languages) {
        editor.putString(keyQueryLanguages, languages);
        editor.commit();
    }

    public static void loginInfo(String loginInfo) {
        editor.putString(keyLoginInfo, loginInfo);
        editor.commit();
    }

    /**
     * Parses the stored JSON on every call; Gson returns null for the empty default, which the
     * getters below check.
     */
    private static Login loginInfo() {
        String res = preference.getString(keyLoginInfo, "");
        return new Gson().fromJson(res, Login.class);
    }

    /**
     * Parses the login JSON twice per call, once for the null check and once for the value.
     */
    public static String getOperatorId() {
        if (loginInfo() == null)
            return null;
        return loginInfo().getOperatorId();
    }

    public static String getToken() {
        if (loginInfo() == null)
            return "";
        return loginInfo().getToken();
    }

    public static String getSubscriptionId() {
        if (loginInfo() == null)
            return null;
        return loginInfo().getSubscriberId();
    }

    public static String getSubscriberMobile() {
        String id = preference.getString(keySubscriberMobile, null);
        id = Aes.decrypt(getKeySecret(), id);
        return id;
    }

    /**
     * Also sets Config.customer_number in memory before storing the encrypted copy.
     */
    public static void setSubscriberMobile(String mobile) {
        Config.customer_number = mobile;
        String id = Aes.encrypt(getKeySecret(), mobile);
        editor.putString(keySubscriberMobile, id);
        editor.commit();
    }

    public static String getKeySecret() {
        return preference.getString(keySecret, null);
    }


    public static void setSecretKey(String key) {
        editor.putString(keySecret, key);
        editor.commit();
    }

    /**
     * clear removes the secret key too, so init generates a fresh one; introFinished runs after
     * the wipe so the intro is not shown again.
     */
    public static void logout(Context context) {
        editor.clear();
        editor.commit();
        init(context.getApplicationContext());
        introFinished();
        if (isTvDevice()) {
            TSplashActivity.start(context);
        } else {
            MSplashActivity.start(context);
        }
    }

    /**
     * Order matters: the editor must exist before setSecretKey, and Aes.createInstance must run
     * before a key is generated. A key is made only when none is stored, so existing encrypted
     * values stay readable across launches.
     */
    public static void init(Context context) {
        preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = preference.edit();
        editor.apply();
        Aes.createInstance();
        if (getKeySecret() == null)
            setSecretKey(Aes.generateSecretKey());
        Config.initDeviceConfig(context);
        new HttpClient(context).build();
        try {
            // Blocks the calling thread for one second on every init, logout included.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
