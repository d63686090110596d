/*
 * Hosts the TV home screen: a side navigation menu and a container that shows one section fragment
 * at a time. onCreate starts the socket client, preferences and a once-a-minute active-user
 * report, builds the menu entries, then selects Home by focusing and clicking its entry. Clicking
 * an entry records it as lastMenu, collapses the menu and, 250 ms later on the main handler, swaps
 * in that entry's fragment. Search and Exit open an activity or a confirm dialog instead. The back
 * key toggles the menu once the home loader is hidden, and public methods let other code report
 * home loading results, set the view to refocus, open settings screens and log out.
 */
package calvonex.skie.ui.tv.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.client.SSocketClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityTvMainBinding;
import calvonex.skie.databinding.ConfirmAlertTvBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.fragment.apps.AppsFragment;
import calvonex.skie.ui.tv.fragment.content.ContentUiFragment;
import calvonex.skie.ui.tv.fragment.language.LanguageFragment;
import calvonex.skie.ui.tv.fragment.live.LiveUiFragment;
import calvonex.skie.ui.tv.fragment.settings.SettingsFragment;
import calvonex.skie.ui.tv.parental.TParentalActivity;
import calvonex.skie.ui.tv.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The one onClick here serves every menu entry, and initHome also calls it directly to select Home
 * at startup.
 */
public class TMainActivity extends FragmentActivity implements View.OnClickListener, SSocketClient.Listener {
    private ActivityTvMainBinding binding;
    /**
     * Runs on the main looper, so the delayed fragment swaps and the Search launch touch views on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> mSupportedCodecs;
    /**
     * Menu entries in display order, built once in initMenuListeners. Every loop over it calls
     * getTitle() and getIcon(), so each entry needs both.
     */
    private ArrayList<NavMenu> navMenuList;
    /**
     * The entry of the section now shown. changeMenuSelection skips it so its highlight stays
     * while focus moves over other entries. expandMenu focuses it, so it must be set before the
     * menu opens; initHome sets it to Home.
     */
    private LinearLayout lastMenu;
    /**
     * The view to refocus when back closes the menu. It is cleared whenever a new section is
     * chosen, because that view belonged to the replaced fragment.
     */
    private View lastViewItem;
    private FragmentManager supportFragmentManager;
    public boolean isMenuOpen() {
        return menuOpen;
    }
    public void setMenuOpen(boolean menuOpen) {
        this.menuOpen = menuOpen;
    }
    /**
     * Starts false and changes only through setMenuOpen, called by expandMenu and collapseMenu.
     */
    private boolean menuOpen = false;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityTvMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SSocketClient.start();
        Preference.init(this);
        Config.initGeckoSession(this);
        initListeners();
        activeUserCall();
        SSocketClient.addListener(this);
        SSocketClient.setContext(this);

        // initListeners must run before initHome, because the click in initHome walks navMenuList.
        // The fragment manager is read only inside a delayed post, so setting it here still comes
        // before any fragment swap.
        supportFragmentManager = getSupportFragmentManager();
        initHome();
    }

    @Override
    protected void onDestroy() {
        // timer is created in onCreate, so it is set here. Cancelling it stops the periodic
        // report.
        timer.cancel();
        super.onDestroy();
    }

    // Reports this device as an active user once a minute.
    private void activeUserCall() {
        // A delay of 0 and a period of 60,000 ms send the first report at once and then one every
        // minute, on the Timer's own thread rather than the main thread. Responses and failures
        // are ignored, so a lost report is followed by the next tick.
        timer = new Timer();
            timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               JsonObject jsonObject = new JsonObject();
                               jsonObject.addProperty("phone_number", Preference.getSubscriberMobile());
                               jsonObject.addProperty("device_type", Preference.getDeviceType());
                               jsonObject.addProperty("device_id", Preference.getDeviceId());


                               HttpClient.active_user(jsonObject).enqueue(new Callback<JsonObject>() {
                                   @Override
                                   public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                                   }

                                   @Override
                                   public void onFailure(Call<JsonObject> call, Throwable t) {

                                   }
                               });

                           }
                       }, 0, 1000 * 60   );

    }

    private void initHome() {
        // Focusing Home first fires its focus listener, which paints it white and bold while
        // lastMenu is still null. The direct onClick then makes Home lastMenu and collapses the
        // menu, so Home keeps that highlight.
        binding.menu.homeBG.requestFocus();
        this.onClick(binding.menu.homeBG);
    }

    private void startFragment(Fragment fragment) {
        // replace drops whatever fragment is showing. The fragments are created once in
        // initMenuListeners, so returning to a section reuses the same instance.
        supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.getId(), fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // While the home loader is visible, back behaves normally and leaves the activity. Once
        // the loader is hidden, back only toggles the menu, and leaving goes through the exit
        // dialog.
        if(binding.homeLoader.getVisibility() != View.VISIBLE) {
            if (isMenuOpen()) {
                collapseMenu();
                // This returns focus to the content item the user left when opening the menu, if
                // one was recorded.
                if(lastViewItem != null) lastViewItem.requestFocus();
            }else {
                expandMenu();
            }
        }else {
            super.onBackPressed();
        }

    }

    private void initListeners() {
        initMenuListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMenuListeners() {

        // Search and Exit are built without a fragment, and onClick relies on that null fragment
        // to skip the swap for them.
        navMenuList = new ArrayList<>();

        navMenuList.add(new NavMenu(binding.menu.searchBG, binding.menu.searchTV, binding.menu.searchIB));
        navMenuList.add(new NavMenu(binding.menu.homeBG, binding.menu.homeTV, binding.menu.homeIB, ContentUiFragment.newInstance("HOME")));
        navMenuList.add(new NavMenu(binding.menu.liveBG, binding.menu.liveTV, binding.menu.liveIB, LiveUiFragment.newInstance()));
        navMenuList.add(new NavMenu(binding.menu.webSeriesBG, binding.menu.webSeriesTV, binding.menu.webSeriesIB, ContentUiFragment.newInstance("WS")));
        navMenuList.add(new NavMenu(binding.menu.moviesBG, binding.menu.moviesTV, binding.menu.moviesIB, ContentUiFragment.newInstance("MV")));
        navMenuList.add(new NavMenu(binding.menu.tvShowsBG, binding.menu.tvShowsTV, binding.menu.tvShowsIB, ContentUiFragment.newInstance("TS")));
        navMenuList.add(new NavMenu(binding.menu.languagesBG, binding.menu.languagesTV, binding.menu.languagesIB, LanguageFragment.newInstance()));
        navMenuList.add(new NavMenu(binding.menu.appsBG, binding.menu.appsTV, binding.menu.appsIB, AppsFragment.newInstance()));
        navMenuList.add(new NavMenu(binding.menu.settingsBG, binding.menu.settingsTV, binding.menu.settingsIB, SettingsFragment.newInstance()));
        navMenuList.add(new NavMenu(binding.menu.exitBG, binding.menu.exitTV, binding.menu.exitIB));

        for(NavMenu m : navMenuList) {
            setKeyListener(m.getBackground());
        }

        // lastMenu is still null here, so no entry is skipped and every entry is painted in the
        // unfocused style.
        refreshMenu();

    }

    public void homeResults(List<ContentResponse> contentRows) {
        binding.homeContent.setVisibility(View.VISIBLE);
        // The Apps entry depends on the validation response, not on the content rows.
        if(!Config.getValidationResponse().isExternalAppsAvailable()) {
            binding.menu.appsBG.setVisibility(View.GONE);
        }else{
            binding.menu.appsBG.setVisibility(View.VISIBLE);
        }

        // Hide menu entries whose section has no content
        for(ContentResponse resp: contentRows) {
            int visibility = View.VISIBLE;
            // For example, a row with scType "MV" and an empty contents list hides the Movies
            // entry. Any scType outside the switch leaves the menu untouched.
            if(resp.getContents().size() <= 0) {
                visibility = View.GONE;
            }
            switch (resp.getScType()) {
                case "LIVE":
                    binding.menu.liveBG.setVisibility(visibility);
                    break;
                case "WS":
                    binding.menu.webSeriesBG.setVisibility(visibility);
                    break;
                case "MV":
                    binding.menu.moviesBG.setVisibility(visibility);
                    break;
                case "TS":
                    binding.menu.tvShowsBG.setVisibility(visibility);
                    break;
                default:
                    break;
            }
        }
        // Hiding the loader also switches onBackPressed from leaving the activity to toggling the
        // menu.
        binding.homeLoader.setVisibility(View.GONE);
    }

    public boolean isHomeLoaderVisible() {
        return binding.homeLoader.getVisibility() == View.VISIBLE;
    }

    /**
     * Each call installs a new listener bound to the given row fragment, so Retry reloads that
     * fragment's rows and shows the progress loader until the next result or failure.
     */
    public void homeFailed(ContentUiFragment.ContentRowFragment rowFragment) {
        binding.progressLoader.setVisibility(View.GONE);
        binding.tryAgain.setVisibility(View.VISIBLE);
        binding.tryAgain.requestFocus();
        binding.tryAgain.setOnClickListener(v -> {
            binding.tryAgain.setVisibility(View.GONE);
            binding.progressLoader.setVisibility(View.VISIBLE);
            rowFragment.loadRows();
        });
    }

    private void refreshMenu() {
        // Repaints every entry except lastMenu in the unfocused style, leaving only the current
        // section highlighted.
        changeMenuSelection(lastMenu);
    }

    private void setKeyListener(LinearLayout linearLayout) {
        // D-pad right on a menu entry closes the menu
        linearLayout.setOnKeyListener((v, keyCode, event) -> {
            // Consuming it stops focus from moving on its own while the menu closes.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    collapseMenu();
                    return true;
                }
            }
            return false;
        });
        // Moving focus onto an entry highlights it and dims every other entry except lastMenu.
        linearLayout.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                changeMenuSelection(linearLayout);
            }

        });
        linearLayout.setOnClickListener(this);
    }

    private void changeMenuSelection(LinearLayout linearLayout) {

        for(NavMenu m : navMenuList) {
            if(m.getBackground() == lastMenu) continue;
            changeColor(m.getTitle(), m.getIcon(), linearLayout == m.getBackground());
        }
    }

    private void changeColor(TextView title, AppCompatImageView icon, boolean isFocused) {
        // The same color goes to the label text and the icon tint, so the two always match: white
        // when focused and nav_icon otherwise.
        int color = 0;

        if (isFocused) {
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            color = getColor(R.color.white);
        } else {
            title.setTypeface(title.getTypeface(), Typeface.NORMAL);
            color = getColor(R.color.nav_icon);
        }

        title.setTextColor(color);
        icon.setImageTintList(ColorStateList.valueOf(color));
    }

    private void collapseMenu() {
        setMenuOpen(false);
        menuVisibilityChange(View.GONE);
        refreshMenu();

    }

    public void expandMenu() {
        setMenuOpen(true);
        menuVisibilityChange(View.VISIBLE);
    }

    /**
     * When hiding, entries become non-focusable, so D-pad moves in the content cannot land on the
     * collapsed menu. When showing, they become focusable again, the titles slide in and focus
     * returns to lastMenu, requested once per entry but always the same view.
     */
    private void menuVisibilityChange(int visibility) {
        binding.backgroundFilter.setVisibility(visibility);
        for(NavMenu menu : navMenuList) {
            menu.getTitle().setVisibility(visibility);
            if(visibility == View.VISIBLE) {
                binding.menu.getRoot().setBackgroundColor(getColor(R.color.background));
                menu.getBackground().setFocusable(true);
                menu.getTitle().startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left_animation));
                lastMenu.requestFocus();
            }else {
                menu.getBackground().setFocusable(false);
            }
        }
    }

    public void setLastMenu(LinearLayout linearLayout) {
        lastMenu = linearLayout;
    }

    @Override
    public void onClick(View v) {
        // Clicking the current section or Search calls onBackPressed, which, with the menu open,
        // collapses it and refocuses lastViewItem. Search also starts SearchActivity after 250 ms.
        // Returning here leaves lastMenu and the shown fragment unchanged.
        if(v == lastMenu || v == binding.menu.searchBG) {
            if(v == binding.menu.searchBG) {
                handler.postDelayed(() ->
                        startActivity(new Intent(TMainActivity.this, SearchActivity.class))
                , 250);
            }
            onBackPressed();
            return;
        }
        // The swap waits 250 ms and matches the clicked view against each entry's background.
        // Entries without a fragment, Search and Exit, match nothing.
        handler.postDelayed(() -> {
            for(NavMenu menu : navMenuList) {
                Fragment f = menu.getFragment();
                if(v == menu.getBackground() && f != null) {
                    startFragment(menu.getFragment());
                    break;
                }
            }
        }, 250);
        // Exit collapses the menu through onBackPressed and then shows the confirm dialog.
        // lastMenu stays on the current section.
        if(v.getId() == R.id.exit_BG) {
            onBackPressed();
            exit();
            return;
        }
        // The views registered in setKeyListener and the one passed by initHome are all
        // LinearLayout menu backgrounds, so the cast holds for them.
        setLastMenu((LinearLayout) v);
        collapseMenu();
        lastViewItem = null;
    }

    /**
     * Groups one menu entry's row, label and icon with the fragment it opens. A null fragment
     * marks an entry that onClick handles on its own path.
     */
    private static class NavMenu {
        LinearLayout background;
        TextView title;
        AppCompatImageView icon;
        Fragment fragment;

        public NavMenu(LinearLayout background, TextView title, AppCompatImageView icon) {
            this.background = background;
            this.title = title;
            this.icon = icon;
        }

        public NavMenu(LinearLayout background, TextView title, AppCompatImageView icon, Fragment fragment) {
            this.background = background;
            this.title = title;
            this.icon = icon;
            this.fragment = fragment;
        }
        public NavMenu(LinearLayout background) {
            this.background = background;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public LinearLayout getBackground() {
            return background;
        }

        public void setBackground(LinearLayout background) {
            this.background = background;
        }

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public AppCompatImageView getIcon() {
            return icon;
        }

        public void setIcon(AppCompatImageView icon) {
            this.icon = icon;
        }
    }

    /**
     * The local binding shadows the activity's field and holds only the dialog's views. The window
     * background is cleared after show(), when the window exists, so only the inflated layout's
     * own background shows.
     */
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ConfirmAlertTvBinding binding = ConfirmAlertTvBinding.inflate(getLayoutInflater(), null, false);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        binding.message.setText("Exit the application\n" +
                "Do you want to exit the app?");
        binding.yes.setOnClickListener(v -> {
            dialog.dismiss();
            // This is the superclass onBackPressed, which bypasses this class's menu-toggling
            // override, so the activity actually leaves.
            super.onBackPressed();
        });
        // Cancelling only closes the dialog; the menu stays collapsed and the current section
        // stays shown.
        binding.no.setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Records the content view that onBackPressed refocuses when the menu closes.
     */
    public void setLastFocusView(View view) {
        lastViewItem = view;
    }

    /**
     * The settings, Wi-Fi and parental screens each start as a separate activity on top of this
     * one, which stays in the back stack.
     */
    public void openSettings() {
        Intent intent = new Intent( Settings.ACTION_SETTINGS);
        startActivity(intent);
    }
    public void openNetwork() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }
    public void openParental() {
        Intent intent = new Intent(this, TParentalActivity.class);
        startActivity(intent);
    }

    public void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ConfirmAlertTvBinding binding = ConfirmAlertTvBinding.inflate(getLayoutInflater(), null, false);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        binding.message.setText("Do you want to logout the app?\n");
        // Yes sends the logout request asynchronously. Only a successful HTTP status clears the
        // session through Preference.logout; an error status or a network failure shows a toast
        // and leaves the user signed in.
        binding.yes.setOnClickListener(v -> HttpClient.logout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.isSuccessful()) {
                    Preference.logout(TMainActivity.this);
                }else {
                    logoutFailed();
                }

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                logoutFailed();
            }

            private void logoutFailed() {
                Toast.makeText(TMainActivity.this, "Failed to logout!", Toast.LENGTH_SHORT).show();
            }
        }));
        binding.no.setOnClickListener(v -> dialog.cancel());

    }

}
