/*
 * Posts local notifications that open MainActivity when tapped. The public generateNotification
 * wraps MainActivity in an Intent and passes it, with the application context, to a private
 * overload. That overload picks a random notification ID, gets a channel ID from
 * createNotificationChannel, builds the notification and posts it. Every channel request registers
 * a new channel whose ID and name carry fresh UUIDs, so on Android 8.0 and later each notification
 * gets a channel of its own.
 */
package com.selberix.app.notifcation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import java.util.Random
import java.util.UUID

class NotificationUtils {

    companion object {

        /**
         * Prefixes of all generated notification channels
         */
        private const val NOTIFICATION_CHANNEL_FIRST_PART = "NOTIFICATION_CHANNEL_FIRST_PART_"
        private const val NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME"
        private const val NOTIFICATION_CHANNEL_DESC = "NOTIFICATION_CHANNEL_DESC"

        private const val TAG = "NotificationUtils"

        /**
         * FirebaseMessageService calls this entry point; callers supply only the text and a
         * small-icon resource, and the tap target is always MainActivity.
         */
        fun generateNotification(
            context: Context,
            notificationTitle: String,
            notificationTextContent: String,
            iconId: Int
        ) {
            val intent = Intent(context.applicationContext, MainActivity::class.java)
            generateNotification(context.applicationContext, notificationTitle, notificationTextContent, intent, iconId)
        }

        private fun generateNotification(
            context: Context,
            notificationTitle: String,
            notificationTextContent: String,
            intent: Intent,
            iconId: Int
        ) {
            /* Random generator */
            val randomGenerator = Random(System.nanoTime())
            // The ID falls in 0..99999. A repeated value replaces the notification still showing
            // under that ID; otherwise notifications stack.
            val notificationID = randomGenerator.nextInt(100000)

            /* Build the notification */
            val notificationChannelID = createNotificationChannel(context)
            Log.d(TAG, "Notification channel: $notificationChannelID")
            // Below Android 8.0 NotificationCompat ignores the channel ID, so the ID returned
            // there without a registered channel has no effect.
            val builder = NotificationCompat.Builder(context.applicationContext, notificationChannelID)

            val notificationColor = ContextCompat.getColor(App.instance, R.color.colorPrimary)
            builder.setColor(notificationColor)

            builder.setAutoCancel(true)
            builder.setSmallIcon(iconId)
            builder.setTicker("Ticker for Notification")
            builder.setWhen(System.currentTimeMillis())
            builder.setContentTitle(notificationTitle)
            Log.d(TAG, "Notification Title: $notificationTitle")
            builder.setContentText(notificationTextContent)
            Log.d(TAG, "Notification text: $notificationTextContent")
            // On Android 8.0 and later sound and importance come from the channel, so this default
            // only takes effect on older versions.
            builder.setDefaults(Notification.DEFAULT_SOUND)


            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent, which is refreshed with the newest intent each time.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context.applicationContext,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationID, builder.build())
            Log.d(TAG, "Notification generated.")
        }

        private fun createNotificationChannel(context: Context): String {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Random generator
            val channelID = NOTIFICATION_CHANNEL_FIRST_PART + UUID.randomUUID().toString()
            val channelName: CharSequence = NOTIFICATION_CHANNEL_NAME + UUID.randomUUID().toString()
            // IMPORTANCE_LOW needs API 24. The 0 fallback never reaches a channel, because
            // channels are only created from API 26.
            val importance =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationManager.IMPORTANCE_LOW else 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelID, channelName, importance)
                channel.description = NOTIFICATION_CHANNEL_DESC
                channel.enableLights(true)
                channel.lightColor = Color.RED
                notificationManager.createNotificationChannel(channel)
            }
            // The ID is returned even when no channel was created, because the builder takes a
            // channel ID on every version.
            return channelID
        }

    }
}
