/*
 * Shows the external apps listed in the validation response as a two-column grid of logo tiles,
 * and launches a tapped app only after the server allows it. Each tile click sends
 * HttpClient.checkApp for its package. Only an allowed answer reaches launchPackage, which opens
 * the installed app's launch intent or else a store details page. The lastLaunch timestamp is the
 * one piece of state shared between clicks, and it throttles launches.
 */
package calvonex.skie.ui.mobile.apps;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityAppsBinding;
import calvonex.skie.model.Apps;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppsActivity extends AppCompatActivity {
    /**
     * Wall-clock time in milliseconds of the last accepted launch. Zero means none yet, so the
     * first click always passes the 200 ms check.
     */
    private long lastLaunch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAppsBinding binding = ActivityAppsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The grid shows whatever external apps the validation response held by Config lists, and
        // the adapter keeps this same list reference.
        List<Apps> appsList = Config.getValidationResponse().getExternalApps();

        RecyclerView recyclerView = binding.appsRecycler;
        // The tile size computed in AppsGridAdapter assumes these two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        AppsGridAdapter adapter = new AppsGridAdapter(this, appsList);
        recyclerView.setAdapter(adapter);
        // Plays the recycler_animation layout animation when the grid first lays out its tiles.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.recycler_animation);
        recyclerView.setLayoutAnimation(controller);
    }

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * Prefers the leanback (TV) launch intent and falls back to the normal launcher intent. A null
     * package name means this app's own package. Returns null when the package has neither intent,
     * and isAppInstalled relies on that.
     */
    public Intent getLaunchIntentForPackage(String packageName) {
        PackageManager pm = getPackageManager();
        if (packageName == null)
            packageName = getApplicationContext().getPackageName();
        Intent tvPreferredIntent = pm.getLeanbackLaunchIntentForPackage(packageName);
        if (tvPreferredIntent != null)
            return tvPreferredIntent;
        else
            return pm.getLaunchIntentForPackage(packageName);
    }

    /**
     * Counts a package as installed only if it has a launchable activity, so an installed app with
     * no launcher entry takes the store path.
     */
    public boolean isAppInstalled(String packageName) {
        return getLaunchIntentForPackage(packageName) != null;
    }

    public void launchPackage(String packageName) {

        long currentTime = System.currentTimeMillis();
        // With lastLaunch at 1000, a click at 1150 is ignored and one at 1200 proceeds. Ignored
        // clicks leave the timestamp unchanged.
        if (currentTime - lastLaunch < 200) { // prevent multiple click in less than 200 millis
            return;
        }

        lastLaunch = currentTime;

        if (!isAppInstalled(packageName)) {
            // An app that is not installed opens its details page through the market scheme
            // instead, if a store is there.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                // Reached when no activity on the device handles the market URI.
                Config.alert(this, "App is not ready!", true);
            }
        } else {
            Intent appIntent = getLaunchIntentForPackage(packageName);
            if (appIntent == null) {
                Config.alert(this, "App is not ready!", true);
                return;
            }
            // setFlags replaces whatever flags the package manager put on the launch intent with
            // this set. The app starts in its own task, an existing instance is brought forward,
            // and the task stays out of the recents list.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
            appIntent.setFlags(flags);
            // Sends through a PendingIntent with request code 0. A cancelled PendingIntent is only
            // logged, so the user sees no message in that case.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, appIntent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * It is an inner class so the click handler can call the activity's launchPackage and show
     * alerts against the activity.
     */
    public class AppsGridAdapter extends RecyclerView.Adapter<AppsGridAdapter.HomeItemHolder> {
        private final List<Apps> apps;
        private final int width;
        private final int height;

        public AppsGridAdapter(AppsActivity activity, List<Apps> apps) {
            this.apps = apps;
            // Half the screen width minus 30 px per tile. For example, 1080 px gives 540 - 30 =
            // 510 px wide and 510 * 60 / 100 = 306 px high.
            this.width = activity.getResources().getDisplayMetrics().widthPixels / 2 - 30;
            this.height = (width * 60) / 100;
        }

        @NonNull
        @Override
        public HomeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item, parent, false);
            return new HomeItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HomeItemHolder holder, int position) {
            // Using the application context ties the image loads to the app rather than to this
            // activity's lifecycle.
            Context context = AppsActivity.this.getApplicationContext();

            Apps app = apps.get(position);
            Glide.with(context)
                    .load(app.getLogo())
                    .override(width, height)
                    .centerCrop()
                    .into(holder.image);

            holder.itemView.setOnClickListener(v -> {

                // Every tap sends a new check request. launchPackage's 200 ms throttle runs only
                // when a reply arrives, so rapid taps each reach the server.
                HttpClient.checkApp(app.getPackageName()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject object = response.body();
                        if (response.isSuccessful() && object != null) {
                            // The reply body must carry an "allowed" boolean and, when that is
                            // false, a "message" string that is shown to the user.
                            boolean allowed = object.get("allowed").getAsBoolean();
                            if (allowed) {
                                launchPackage(app.getPackageName());
                            } else {
                                String message = object.get("message").getAsString();
                                Config.alert(AppsActivity.this, message, true);
                            }
                        } else {
                            // A non-successful reply or an empty body gets the same alert as a
                            // network failure.
                            Config.alert(AppsActivity.this, "Failed to validate app.", true);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        Config.alert(AppsActivity.this, "Failed to validate app.", true);
                    }
                });
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public class HomeItemHolder extends RecyclerView.ViewHolder {

            private final ImageView image;

            public HomeItemHolder(@NonNull View itemView) {
                super(itemView);
                // Caches the logo view from content_item so binding does not look it up again.
                image = itemView.findViewById(R.id.content_image);
            }
        }
    }
}
