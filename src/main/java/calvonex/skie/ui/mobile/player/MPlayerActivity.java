package calvonex.skie.ui.mobile.player;

import android.content.Context;
import android.content.Intent;

import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.ui.tv.player.TPlayerActivity;

/**
 * Phone on-demand player: the TV player screen, started under its own class.
 */
public class MPlayerActivity extends TPlayerActivity {

    /**
     * The content goes in as a JSON string under the key content; the reader must parse it with
     * ContentResponse.Data.
     */
    public static void start(Context context, ContentResponse.Data content) {
        Intent intent = new Intent(context, MPlayerActivity.class);
        // Serialised with Config.gson so it is read back with the same settings.
        intent.putExtra("content", Config.gson.toJson(content, ContentResponse.Data.class));
        context.startActivity(intent);
    }
}
