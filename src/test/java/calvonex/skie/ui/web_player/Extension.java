package calvonex.skie.ui.web_player;

/**
 * Delivers a message as the web player's extension (assets/extension/messaging.js) posts it: the
 * GeckoView stand-in runs no scripts, so tests hand it to the player's message delegate.
 */
public final class Extension {

    private Extension() {
    }

    public static void post(GeckoPlayerActivity player, String message) {
        // Gives "browser" as the app name and a null sender.
        player.messageDelegate.onMessage("browser", message, null);
    }
}
