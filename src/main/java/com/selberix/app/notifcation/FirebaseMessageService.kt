/*
 * Handles Firebase Cloud Messaging callbacks: new registration tokens are only logged, and each
 * received message is shown as a local notification through NotificationUtils.
 */
package com.selberix.app.notifcation

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selberix.app.App
import com.selberix.app.R
import timber.log.Timber

class FirebaseMessageService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("FCM Token $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Title and body are read from the message's notification payload and asserted non-null.
        NotificationUtils.generateNotification(App.instance, message.notification?.title!!, message.notification?.body!!, R.drawable.icon)
    }

}
