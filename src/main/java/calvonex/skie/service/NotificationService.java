/*
 * Turns each incoming Firebase message into a system notification. Title comes from the
 * notification part or, for data-only messages, from the data map. Data fields ride as extras on
 * an implicit "click_action" intent wrapped in a PendingIntent. Glide loads the data's image URL
 * and either callback builds and posts the notification, with the picture or as plain text. The
 * nested counter supplies both request codes and notification ids.
 */
package calvonex.skie.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicInteger;

import calvonex.skie.R;

public class NotificationService extends FirebaseMessagingService {

    public NotificationService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The super call runs first; sendNotification then builds and posts everything for this
        // message.
        super.onMessageReceived(remoteMessage);
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {


        // A data-only message has no notification part; its data then gives the title.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // An implicit intent: the activity declaring this action in its intent filter handles the
        // tap and reads these five extras.
        Intent intent = new Intent("click_action");
        intent.putExtra("title", remoteMessage.getData().get("title"));
        intent.putExtra("type", remoteMessage.getData().get("type"));
        intent.putExtra("content_id", remoteMessage.getData().get("content_id"));
        intent.putExtra("sc_type", remoteMessage.getData().get("sc_type"));
        intent.putExtra("image", remoteMessage.getData().get("image"));
        // Clears any activities above an existing instance of the target so the tap lands on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification gets its own request code, so its tap keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NotificationID.getID(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The app name string serves as both channel id and channel name.
        String channelId = getString(R.string.app_name);
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        // Data-only messages have no body, so the notification then shows only a title.
        String body = notification != null ? notification.getBody() : null;
        // Absent when the data has no "image" key; Glide reports a null model through
        // onLoadFailed, so the text notification still posts.
        String imageUrl = remoteMessage.getData().get("image");
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setAutoCancel(true) //Automatically delete the notification
                        .setLights(Color.BLUE, 500, 500)
                        .setVibrate(new long[]{500, 500, 500})
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentIntent(pendingIntent); //Set the intent that will fire when the user taps the notification.

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        notificationBuilder.setLargeIcon(resource);
                        // bigLargeIcon(null) hides the large icon when expanded, so the picture is
                        // not shown twice.
                        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource).bigLargeIcon(null));
                        Notification notification = notificationBuilder.build();
                        // A fresh id per post means notifications stack instead of replacing each
                        // other.
                        notificationManager.notify(NotificationID.getID(), notification);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Without an image the notification is posted as text.
                        notificationManager.notify(NotificationID.getID(), notificationBuilder.build());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        // Channels exist only on Android O and later; on older versions the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Counter shared by request codes and notification ids: one message takes 101 for its
     * PendingIntent and 102 for its notification, the next 103 and 104.
     */
    static class NotificationID {
        private final static AtomicInteger counter = new AtomicInteger(100);

        public static int getID() {
            // AtomicInteger keeps ids distinct across threads; it starts at 100, so the first id
            // is 101.
            return counter.incrementAndGet();
        }
    }
}
