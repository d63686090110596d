package calvonex.skie.ui.tv;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import calvonex.skie.StandIn;
import calvonex.skie.R;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.ui.tv.splash.TSplashActivity;

/** What the TV tests share: the way into home, leanback cards, D-pad keys. */
final class Tv {

    /**
     * Static helpers only.
     */
    private Tv() {
    }

    /** Logged in with languages chosen: the splash validates, then home opens and finishes loading. */
    static TMainActivity home(String phone) {
        return homeController(phone).get();
    }

    /** Home as above, with its lifecycle to drive. */
    static ActivityController<TMainActivity> homeController(String phone) {
        StandIn.loggedIn(phone);
        // With languages already chosen, the splash goes to home and not to the language screen.
        Preference.setLanguageAdded(true);
        Robolectric.buildActivity(TSplashActivity.class).setup();
        // Home is built from the very intent the splash started.
        ActivityController<TMainActivity> controller = Robolectric.buildActivity(TMainActivity.class, StandIn.nextStarted()).setup();
        // The loader is hidden once home has finished loading.
        StandIn.idleUntil(() -> controller.get().findViewById(R.id.home_loader).getVisibility() == View.GONE);
        return controller;
    }

    /** The leanback card on screen whose item matches, or null. */
    static View card(View root, Predicate<Object> item) {
        // Only laid-out children are checked, so a card scrolled out of view is not found.
        if (root instanceof BaseGridView) {
            BaseGridView grid = (BaseGridView) root;
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Holders of any other kind are skipped.
                Object holder = grid.getChildViewHolder(grid.getChildAt(i));
                if (holder instanceof ItemBridgeAdapter.ViewHolder && item.test(((ItemBridgeAdapter.ViewHolder) holder).getItem()))
                    return grid.getChildAt(i);
            }
        }
        // Searches the grids' own children too, so cards in nested rows are reached.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = card(((ViewGroup) root).getChildAt(i), item);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A remote key on the view, focused first as the D-pad would have it. */
    static void press(View view, int keyCode) {
        // Focus first so the key goes where the D-pad would send it, then down and up as one
        // press.
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
