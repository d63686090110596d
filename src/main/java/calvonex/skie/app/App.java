package calvonex.skie.app;

import android.app.Application;
import android.content.Context;

import calvonex.skie.preference.Preference;

/**
 * The manifest's Application: keeps the application context for code that has no activity at
 * hand, and sets up Preference (and with it HttpClient) before any screen starts.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so nothing may read it before the Application is created.
     */
    public static Context CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Preference.init so code run from there already finds it.
        CONTEXT = this;
        Preference.init(this);
    }
}
