/*
 * Robolectric test that feeds the messaging service one notification message and checks the single
 * notification it posts: its title and text come from the message, and tapping it opens
 * MainActivity.
 */
package com.selberix.app.notifcation

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.selberix.app.App
import com.selberix.app.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseMessageServiceTest {

    @Test
    fun messageWithTitleAndBodyPostsANotificationThatOpensMainActivity() {
        // Setting gcm.n.e to 1 marks the bundle as a notification message, so the gcm.notification
        // title and body are read as its notification.
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "New challenge")
            putString("gcm.notification.body", "Find the objects")
        }
        Robolectric.buildService(FirebaseMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundle))
        val manager = App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("New challenge", posted[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Find the objects", posted[0].extras.getString(Notification.EXTRA_TEXT))
        // The PendingIntent's shadow gives back the intent it wraps.
        val opens = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
    }
}
