/*
 * Hosts the mobile main screen: a bottom navigation bar, two tab rows, and five ContentFragment
 * pages that share one container and are switched by hiding and showing. The HOME page's response,
 * delivered through homeLoaded, decides which tabs and navigation items exist. Each tab id is the
 * index of the page it opens. Page switches go through replaceFragment, which debounces them on a
 * main-thread handler. On first creation the activity also starts the socket client and
 * preferences, and begins a repeating active-user report.
 */
package calvonex.skie.ui.mobile.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import calvonex.skie.R;
import calvonex.skie.app.App;
import calvonex.skie.client.HttpClient;
import calvonex.skie.client.SSocketClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityMainBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.apps.AppsActivity;
import calvonex.skie.ui.mobile.menu.MenuActivity;
import calvonex.skie.ui.tv.search.SearchActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMainActivity extends AppCompatActivity implements ContentFragment.Listener, SSocketClient.Listener {

    private ActivityMainBinding binding;
    /**
     * Indices 0 to 4 are HOME, LIVE, TS, MV and WS; replaceFragment uses tab ids as indices into
     * this list, so this order must match the ids set in homeLoaded.
     */
    private final List<ContentFragment> fragments = Arrays.asList(ContentFragment.newInstance("HOME"), ContentFragment.newInstance("LIVE"), ContentFragment.newInstance("TS"), ContentFragment.newInstance("MV"), ContentFragment.newInstance("WS"));
    /**
     * Last tab chosen in each row, restored when its navigation item is picked again.
     */
    private int tvTabSelectedPos, seriesTabSelectedPos;
    private FragmentManager fragmentManager;
    private ContentFragment currentFragment;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Maps a page index to its fragment tag; an entry is added the first time that page is added.
     */
    private final HashMap<Integer, String> fragmentTagMap = new HashMap<>();
    /**
     * Holds only the pending page switch, which replaceFragment cancels and reposts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        Intent starter = new Intent(context, MMainActivity.class);
        // NEW_TASK with CLEAR_TASK makes this activity the only one in a fresh task and lets a
        // non-activity context start it.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The static flag flips on every create. If it is already set, this instance starts a
        // fresh copy of itself in a cleared task, resets the flag and skips all setup; otherwise
        // it sets the flag and runs the setup below.
        if (Config.MAIN_LOADED) {
            MMainActivity.start(App.CONTEXT);
            Config.MAIN_LOADED = false;
        } else {
            Config.MAIN_LOADED = true;

            SSocketClient.start();
            Preference.init(this);
            Config.initGeckoSession(getApplicationContext());
            initNotification();
            activeUserCall();
            SSocketClient.setContext(this);
            fragmentManager = getSupportFragmentManager();
            // Home hides both tab rows and switches to page 0, and the TV and series items show
            // their own rows. Any other item opens MenuActivity and returns false, so the bar
            // keeps its current selection.
            binding.navigationView.setOnItemSelectedListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home) {
                    hideTab(true);
                } else if (itemId == R.id.navigation_tv) {
                    showTvTab();
                } else if (itemId == R.id.navigation_web_series) {
                    showSeriesTab();
                } else {
                    startActivity(new Intent(this, MenuActivity.class));
                    return false;
                }
                return true;
            });
            // Shows the HOME page at startup; its load later fills the tabs through homeLoaded.
            hideTab(true);
        }
    }

    /**
     * A java.util.Timer runs this task on its own thread at once and then every 60 seconds. Each
     * run posts the subscriber's phone number, device type and device id, and replies and failures
     * are ignored.
     */
    private void activeUserCall() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                JsonObject request = new JsonObject();
                request.addProperty("phone_number", Preference.getSubscriberMobile());
                request.addProperty("device_type", Preference.getDeviceType());
                request.addProperty("device_id", Preference.getDeviceId());
                HttpClient.active_user(request).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
            }
        }, 0, 60000);
    }

    private void initNotification() {

        System.out.println("notification test" + Preference.isNotification());
        String pkg = "com.livye.hustel";

        String vkey = pkg.substring(10);

        JsonObject request = new JsonObject();
    }

    private void sendNotificationToken(JsonObject request) {
        HttpClient.sendnotificationtoken(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Preference.setNotification(true);
                System.out.println("notification 3" + response.body());

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                System.out.println("notification 4" + t);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the current page refetch if the query languages changed while this activity was not
        // in the foreground.
        if (currentFragment != null) {
            currentFragment.loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // On home, a second back press within 2 seconds exits; on any other item, back returns to
        // home.
        if (binding.navigationView.getSelectedItemId() == R.id.navigation_home) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            binding.navigationView.setSelectedItemId(R.id.navigation_home);
        }
    }

    /**
     * Reselection is handled like selection because showTvTab reselects the stored tab, and that
     * must still swap the page in.
     */
    TabLayout.OnTabSelectedListener tvSelected = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tvTabSelectedPos = tab.getPosition();
            // The tab id, not its position, picks the page; for example, the Live TV tab has id 1
            // and opens the LIVE fragment.
            replaceFragment(tab.getId());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            tvTabSelectedPos = tab.getPosition();
            replaceFragment(tab.getId());
        }
    };

    /**
     * Works like tvSelected, for the series row; ids 3 and 4 open the MV and WS pages.
     */
    TabLayout.OnTabSelectedListener seriesSelected = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            seriesTabSelectedPos = tab.getPosition();
            replaceFragment(tab.getId());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            seriesTabSelectedPos = tab.getPosition();
            replaceFragment(tab.getId());
        }
    };

    private void removeTabListeners() {
        binding.tvTab.removeOnTabSelectedListener(tvSelected);
        binding.seriesTab.removeOnTabSelectedListener(seriesSelected);
    }

    private void addTabListeners() {
        binding.tvTab.addOnTabSelectedListener(tvSelected);
        binding.seriesTab.addOnTabSelectedListener(seriesSelected);
    }

    private void replaceFragment(int pos) {
        // Cancels any switch still waiting, so a burst of taps applies only the last one, 250 ms
        // after it.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            String tag = fragmentTagMap.get(pos);
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out);
            ContentFragment toFragment = fragments.get(pos);
            String toTag = toFragment.getServiceType();
            // Hides whatever page is showing, which triggers its onHiddenChanged and pauses its ad
            // timer.
            Fragment fragmentToHide = getVisibleFragment();
            if (fragmentToHide != null) {
                transaction.hide(fragmentToHide);
            }
            // A first visit adds the fragment under its service type tag; later visits only show
            // it, keeping the rows it has loaded.
            if (!toFragment.isAdded()) {
                fragmentTagMap.put(pos, toTag);
                transaction.add(binding.fragmentContainer.getId(), toFragment, toTag);
            } else {
                transaction.show(toFragment);
            }
            currentFragment = toFragment;
            // Allowing state loss keeps the delayed commit from throwing if it runs after the
            // activity state has been saved.
            transaction.commitAllowingStateLoss();
        }, 250L);
    }

    @Override
    public void homeLoaded(List<ContentResponse> response) {
        // Tab listeners are detached while the rows are rebuilt, so removing and adding tabs does
        // not trigger page switches.
        removeTabListeners();
        resetMenus();
        // This only hides the apps button; nothing here makes it visible again.
        if (!Config.getValidationResponse().isExternalAppsAvailable()) {
            binding.apps.setVisibility(View.GONE);
        }
        for (ContentResponse contentResponse : response) {
            // Each section type in the home response adds one tab and reveals the navigation item
            // that owns it. Tabs follow the response order, and unknown types are ignored.
            switch (contentResponse.getScType()) {
                case "WS":
                    binding.seriesTab.addTab(binding.seriesTab.newTab().setText("Web Series").setId(4));
                    binding.navigationView.getMenu().findItem(R.id.navigation_web_series).setVisible(true);
                    break;
                case "TS":
                    binding.tvTab.addTab(binding.tvTab.newTab().setText("TV").setId(2));
                    binding.navigationView.getMenu().findItem(R.id.navigation_tv).setVisible(true);
                    break;
                case "MV":
                    binding.seriesTab.addTab(binding.seriesTab.newTab().setText("Movies").setId(3));
                    binding.navigationView.getMenu().findItem(R.id.navigation_web_series).setVisible(true);
                    break;
                case "LIVE":
                    binding.tvTab.addTab(binding.tvTab.newTab().setText("Live TV").setId(1));
                    binding.navigationView.getMenu().findItem(R.id.navigation_tv).setVisible(true);
                    break;
            }
        }
        // Clearing the main loader also stops pageFailed from showing the activity-level reload
        // button afterwards.
        binding.mainLoader.setVisibility(View.GONE);
        addTabListeners();
    }

    private void resetMenus() {
        binding.navigationView.getMenu().findItem(R.id.navigation_tv).setVisible(false);
        binding.navigationView.getMenu().findItem(R.id.navigation_web_series).setVisible(false);
        binding.tvTab.removeAllTabs();
        binding.seriesTab.removeAllTabs();
        // The stored positions go back to 0 because the rebuilt rows may hold fewer tabs.
        tvTabSelectedPos = seriesTabSelectedPos = 0;
    }

    @Override
    public void pageFinished() {
    }

    @Override
    public void pageFailed() {
        // Only while the main loader still covers the screen, meaning home has not loaded, does
        // the activity show its own reload button.
        if (isVisible(binding.mainLoader)) {
            binding.progressLoader.setVisibility(View.GONE);
            binding.reloadContent.setVisibility(View.VISIBLE);
        }
    }

    private boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the first visible fragment the manager holds, or null before any page has been
     * shown.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * With refresh set to false this only hides the rows, and the caller then shows one of them.
     */
    private void hideTab(boolean refresh) {
        binding.tvTab.setVisibility(View.GONE);
        binding.seriesTab.setVisibility(View.GONE);
        if (refresh) {
            replaceFragment(0);
        }
    }

    private void showTvTab() {
        hideTab(false);
        binding.tvTab.setVisibility(View.VISIBLE);
        binding.tvTab.selectTab(binding.tvTab.getTabAt(tvTabSelectedPos));
    }

    private void showSeriesTab() {
        hideTab(false);
        binding.seriesTab.setVisibility(View.VISIBLE);
        binding.seriesTab.selectTab(binding.seriesTab.getTabAt(seriesTabSelectedPos));
    }

    /**
     * Public with a View parameter, the signature a layout onClick handler needs.
     */
    public void refreshContent(View view) {
        reloadData();
    }

    private void reloadData() {
        binding.progressLoader.setVisibility(View.VISIBLE);
        binding.reloadContent.setVisibility(View.GONE);
        // Requires currentFragment, which is set only after the first delayed switch has run.
        // loadData refetches only if the page has no data or its languages changed; after a failed
        // HOME load, data is still null, so this retries.
        currentFragment.loadData();
    }

    public void openSearch(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    public void openApps(View view) {
        startActivity(new Intent(this, AppsActivity.class));
    }
}
