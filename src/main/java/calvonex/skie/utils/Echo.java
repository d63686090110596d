/*
 * Logs info messages under one tag, each prefixed with the calling file and method, only while the
 * DEBUG flag is true.
 */
package calvonex.skie.utils;

import android.util.Log;

public class Echo {
    static final String TAG = "Skie Launcher";
    private static final boolean DEBUG = true;

    public static void i(String msg) {
        if (isDebug()) Log.i(TAG, buildLogMsg(msg));
    }

    // Prefixes the message with the calling file and method
    private static String buildLogMsg(String message) {
        // The fixed depth 4 assumes the call arrives through i; any extra wrapper method would
        // make it name the wrong frame.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(ste.getFileName().replace(".java", ""));
        sb.append(" - ");
        sb.append(ste.getMethodName());
        sb.append("] ");
        sb.append(message);

        return sb.toString();
    }

    static boolean isDebug() {
        return DEBUG;
    }
}
