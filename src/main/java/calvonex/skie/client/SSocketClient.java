/*
 * Keeps one static Socket.IO connection that receives advertisement events and passes them to
 * registered listeners. start() drops any earlier connection and resets the listener list. It then
 * builds the connect logic in initSocket() and runs it on a new thread, which connects and
 * registers the event handlers. Advertisement payloads are parsed and checked before each listener
 * receives them. All state is static and shared by every caller.
 */
package calvonex.skie.client;

import android.content.Context;

import com.google.gson.JsonObject;

import calvonex.skie.config.Config;
import calvonex.skie.model.Advertisement;
import calvonex.skie.preference.Preference;
import calvonex.skie.utils.Echo;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SSocketClient {

    public final static int DEFAULT_BUFFER_SIZE = 20 * 1024;
    private static Thread socketThread;
    private static Runnable socketRunnable;
    private static Socket clientSocket;
    public static Context context;
    /**
     * Iteration works on a snapshot, so adding or removing during a dispatch throws no
     * ConcurrentModificationException.
     */
    public static List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The no-op default lets an implementer override only the callbacks it needs.
     */
    public interface Listener {
        default void showSkieAdvertisement(Advertisement advertisement) {
        }
    }

    public static void setContext(Context context) {
        SSocketClient.context = context;
    }

    public static void start() {
        // Stopping first disconnects any previous socket. The list reset after it discards
        // listeners added earlier, so addListener has to follow start().
        stop();

        listeners = new CopyOnWriteArrayList<>();

        System.out.println("SOCKET CALL STARTED...");
        System.out.println("SOCKET CALL STARTED INIT...");

        initSocket();

        // Connection setup runs on its own thread instead of the caller's.
        socketThread = new Thread(socketRunnable);
        socketThread.start();
    }

    public static Socket getClientSocket() {
        return clientSocket;
    }

    private static void initSocket() {
        Echo.i("Event : initSocket");

        socketRunnable = () -> {
            try {
                IO.Options options = new IO.Options();
                options.secure = true;
                // The server receives the subscription id through the handshake query string.
                options.query = getQuery();

                // In OkHttp a zero timeout means no timeout, so long-lived socket reads are never
                // cut off.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(0, TimeUnit.MILLISECONDS)
                        .readTimeout(0, TimeUnit.MILLISECONDS)
                        .writeTimeout(0, TimeUnit.MILLISECONDS)
                        .build();
                options.webSocketFactory = client;
                options.callFactory = client;
                // The client waits 5000 ms between reconnection attempts.
                options.reconnectionDelay = TimeUnit.SECONDS.toMillis(5);

                clientSocket = IO.socket(calvonex.skie.BuildConfig.REST_SERVER, options);
                clientSocket.connect();

                // Handlers are attached right after connect() is called, on this same thread.
                startClientEvents();

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        };
    }

    private static String getQuery() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile_number", Preference.getSubscriptionId());
        // For a subscription id of "123" the query becomes data={"mobile_number":"123"}.
        String data = "data=" + jsonObject.toString();
        Echo.i(data);
        return data;
    }


    private static void startClientEvents() {

        Echo.i("Event : startClientEvents" + clientSocket.id());

        // Both "connect" handlers fire on every connect, and this one also emits a "test" event.
        clientSocket.on("connect", (os) -> {
            System.out.println("SOCKET CONNECTED SUCCESFULLY");
            clientSocket.emit("test", "hi");
        });

        clientSocket.on("connect", (os) -> {
                    Echo.i("Connected");
                }).on("disconnect", (os) -> {
                    Echo.i("Disconnected");
                }).on("reconnecting", (os) -> {
                    Echo.i("Reconnecting");
                }).on("reconnect", (os) -> {
                    Echo.i("Trying to reconnect");
                }).on("connect_error", (os) -> {
                    Echo.i("Connected error");
                })
                .on("connect_timeout", (os) -> {
                    Echo.i("Connected timeout");
                })
                .on("reconnect_error", (os) -> {
                    Echo.i("Connected retry");
                })
                .on("advertisement", (os) -> {
                    // Only the first event argument is used, turned into text by String.valueOf.
                    showAdvertisement(String.valueOf(os[0]));
                });
    }

    private static void showAdvertisement(String advertisementJson) {
        System.out.println("START ADVERTISEMENT 3..." + advertisementJson);
        Echo.i("Event : showAdvertisement");

        // A null from parsing or a failed isValid() check logs the payload and drops it, so
        // listeners see only valid advertisements.
        Advertisement adv = (Advertisement) Config.parseJson(advertisementJson, Advertisement.class);
        if (adv == null) {
            Echo.i("Cannot parse advertisement json : " + advertisementJson);
            return;
        }
        if(!adv.isValid()) {
            Echo.i("Advertisement json is invalid : " + advertisementJson);
            return;
        }
        else
            Echo.i("Advertisement json is valid : " + advertisementJson);


        // Listeners are called on the socket's event thread, not the main thread.
        for (Listener listener : listeners) {
            listener.showSkieAdvertisement(adv);
        }
    }

    public static void stop() {
        System.out.println("SOCKET STOPED");
        // Fields keep their references after stop(); the next start() replaces them.
        if (socketThread != null) {
            socketThread.interrupt();
        }
        if (clientSocket != null) {
            clientSocket.disconnect();
        }
    }

    public static void addListener(Listener listener) {
        // The check compares identity, so the same instance is never added twice, while separate
        // but equal objects each get added.
        boolean found = listeners.stream().anyMatch((lis) -> lis == listener);
        if (!found) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        if (listeners.size() > 0) {
            listeners.remove(listener);
        }
    }


}
