// Stand-in for the Batch push SDK (com.batch.android), which is not available here:
// only the members the app calls, answered plainly.
package com.batch.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Batch {

    private static Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    /**
     * This method, like onStop, onDestroy and onNewIntent here, has an empty body. In the Batch
     * SDK, onStart starts Batch for the activity.
     */
    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static final class Push {

        private static final String CHANNEL_ID = "batch_push";

        private Push() {
        }

        /**
         * A push is displayed when Batch is configured and the intent carries a message.
         */
        public static boolean shouldDisplayPush(Context context, Intent intent) {
            return config != null && intent != null && intent.getStringExtra("msg") != null;
        }

        /**
         * Shows the push message ("title", "msg") in the notification tray; a tap opens the app.
         */
        public static void displayNotification(Context context, Intent intent) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(context.getApplicationInfo().icon != 0
                            ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("msg"))
                    .setAutoCancel(true);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }

    public static final class User {

        // The saved user data: identifier, tag collections and attributes.
        static String identifier;
        static final Map<String, Set<String>> tags = new HashMap<>();
        static final Map<String, Object> attributes = new HashMap<>();

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }
    }
}
