package calvonex.skie.app;

import android.provider.Settings;

/**
 * Robolectric starts this in App's place: a device has an ANDROID_ID before any app runs, which
 * Robolectric leaves unset, so it is set here first; then App starts as on a device.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // A fixed value, so the device id is the same in every test run.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        super.onCreate();
    }
}
