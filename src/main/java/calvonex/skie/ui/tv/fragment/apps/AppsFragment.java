/*
 * Shows the external apps listed in the validation response as cards in a four-column leanback
 * grid and launches the one the user picks. A click first asks the server through
 * HttpClient.checkApp whether the package may run. Only an allowed answer reaches launchPackage; a
 * refusal shows the server's message. Key listeners, installed when an item is selected, keep
 * focus inside the grid and hand the left edge over to the activity's menu. launchPackage ignores
 * rapid repeat calls, opens the store page when no launch intent exists, and otherwise fires the
 * app's launch intent.
 */
package calvonex.skie.ui.tv.fragment.apps;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.google.gson.JsonObject;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.model.Apps;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.ui.tv.presenter.ContentPresenter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppsFragment extends VerticalGridSupportFragment {
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 20;

    /**
     * Cached in onCreate and used later for alerts, the menu and the package manager, so these
     * calls assume the host is a TMainActivity.
     */
    private TMainActivity activity;

    private ArrayObjectAdapter arrayObjectAdapter;

    /**
     * Time in milliseconds of the last accepted launch; launchPackage ignores any call made within
     * 200 ms of it.
     */
    private long lastLaunch = 0;

    private List<Apps> appList;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Fragment newInstance() {
        return new AppsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (TMainActivity) getActivity();
        // The grid has four columns, and the key handling below uses the same count in its modulo
        // checks.
        setGridPresenter(new ContentPresenter.AppsGridPresenter(4));
        arrayObjectAdapter = new ArrayObjectAdapter(new ContentPresenter.AppCardPresenter());
        setAdapter(arrayObjectAdapter);

        appList = Config.getValidationResponse().getExternalApps();

        // When the list is empty or missing, the grid stays empty and no message is shown.
        if (appList != null && appList.size() > 0) {
            // The items are added 500 ms after creation, on the main looper, rather than at once.
            handler.postDelayed(
                    () -> arrayObjectAdapter.addAll(0, appList), 500);
        }

        setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (itemViewHolder != null && item != null) {
                // The position is captured at selection time, so the key listener uses that index.
                // With four columns, pos 5 is row 1, column 1.
                int pos = arrayObjectAdapter.indexOf(item);

                itemViewHolder.view.setOnKeyListener((view, keyCode, keyEvent) -> {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Positions 0 to 3 form the top row, and consuming UP there keeps focus
                        // from leaving the grid upward.
                        if (pos >= 0 && pos <= 3 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            return true;
                        }

                        // The left column holds pos 0, 4, 8 and so on; LEFT there opens the
                        // activity menu instead of using the default focus search.
                        if (pos % 4 == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            activity.expandMenu();
                            return true;
                        }

                        // RIGHT is consumed on the rightmost column, for example pos 3 or 7, where
                        // (pos + 1) % 4 is 0. It is also consumed on the last item of a partly
                        // filled row, for example pos 5 of six items.
                        return (pos == (arrayObjectAdapter.size() - 1) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                                || ((pos + 1) % 4 == 0 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                    // Key-up events and any other keys fall through to the default focus handling.
                    return false;
                });
            }
        });

        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (itemViewHolder != null && item != null) {
                Apps app = (Apps) item;
                HttpClient
                        .checkApp(app.getPackageName())
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // The answer can arrive after the fragment was removed, so nothing
                                // is shown once it is no longer added.
                                if (!isAdded()) return;
                                JsonObject responseBody = response.body();
                                if (response.isSuccessful() && responseBody != null) {
                                    // The body must carry a boolean "allowed" and, when that is
                                    // false, a "message" string that is shown to the user.
                                    if (responseBody.get("allowed").getAsBoolean())
                                        launchPackage(app.getPackageName());
                                    else
                                        Config.alert(activity, responseBody.get("message").getAsString(), true);
                                } else
                                    Config.alert(activity, "Failed to validate app.", true);
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (!isAdded()) return;
                                Config.alert(activity, "Failed to validate app.", true);
                            }
                        });
            }
        });
    }

    /**
     * Prefers the leanback launcher entry, so TV apps open their TV activity, and falls back to
     * the regular launcher intent. A null name looks up this app's own package. Returns null when
     * the package has neither intent.
     */
    public Intent getLaunchIntentForPackage(String name) {
        final PackageManager pm = activity.getPackageManager();
        if (name == null)
            name = activity.getApplicationContext().getPackageName();
        Intent launchIntent = pm.getLeanbackLaunchIntentForPackage(name);
        if (launchIntent == null)
            launchIntent = pm.getLaunchIntentForPackage(name);
        return launchIntent;
    }

    /**
     * Install state is judged only by whether a launch intent exists, so an installed package with
     * no launcher activity counts as not installed.
     */
    public boolean isAppInstalled(String name) {
        return getLaunchIntentForPackage(name) != null;
    }

    public void launchPackage(String name) {
        long now = System.currentTimeMillis();
        // If a launch was accepted at 1000 ms, a call at 1150 ms returns silently and a call at
        // 1250 ms goes through.
        if (now - lastLaunch < 200)
            return;
        lastLaunch = now;

        // With no launch intent, the store page for the package is opened, if a store is there.
        if (!isAppInstalled(name)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name)));
            } catch (ActivityNotFoundException e) {
                Config.alert(activity, "App is not ready!", true);
            }
            return;
        }

        Intent launchIntent = getLaunchIntentForPackage(name);
        // The intent is looked up a second time after the install check. A null result here shows
        // an alert rather than opening the store.
        if (launchIntent == null) {
            Config.alert(activity, "App is not ready!", true);
            return;
        }
        // Starts the app in a new task, brings an existing instance to the front and keeps this
        // launch out of recents.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The intent is wrapped in a PendingIntent with request code 0 and no flags, then sent at
        // once; a cancelled PendingIntent is only logged.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, launchIntent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
