/*
 * Tests the main menu's create and challenge-in-progress actions. Create goes through a camera
 * permission request, then through ExitChallengeDialog if the stored room is still running, and
 * then through SetDurationDialog before the hide screen opens. The tests also check the analytics
 * event for the chosen duration, that the exit warning survives recreation, and that leaving the
 * menu at once opens the store.
 */
package com.selberix.app.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.click
import com.selberix.app.dialoges.ExitChallengeDialog
import com.selberix.app.dialoges.SetDurationDialog
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.navController
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    /**
     * Returns null when the dialog is absent, so tests can assert that a dialog was not shown.
     */
    private fun Fragment.dialog(tag: String) = childFragmentManager.findFragmentByTag(tag)

    /** Moves the duration bar to [position] and taps Next in the shown SetDurationDialog. */
    private fun Fragment.chooseDuration(position: Int) {
        val dialog = dialog(SetDurationDialog::class.java.name)!!
        // Position 1 picks ten minutes and position 2 fifteen, matching the argument and the event
        // checked below.
        dialog.requireView().findViewById<SeekBar>(R.id.seekBar).progress = position
        dialog.click(R.id.ibNext)
    }

    @Test
    fun createWithNoStoredRoomChoosesTenMinutesAndOpensHideObject() {
        val c = startOnMainMenu()
        c.screen.click(R.id.ivCreateChallenge)
        c.screen.chooseDuration(1)
        idle()
        assertEquals(R.id.hideObjectFragment, c.navController.currentDestination?.id)
        // The chosen duration reaches the hide screen as its "gameDuration" argument.
        assertEquals(10, c.navController.currentBackStackEntry?.arguments?.getInt("gameDuration"))
        idle(1500)
    }

    @Test
    fun choosingFifteenMinutesLogsItsEvent() {
        val c = startOnMainMenu()
        c.screen.click(R.id.ivCreateChallenge)
        c.screen.chooseDuration(2)
        val events = FirebaseAnalytics.getInstance(App.instance).loggedEvents
        // Keeps only the "Create_" events, so the test needs exactly the 15-minute one and ignores
        // other events.
        assertEquals(listOf("Create_Challenge_15_min"), events.filter { it.startsWith("Create_") })
        idle(1500)
    }

    @Test
    fun runningStoredRoomAsksToExitAndProceedDropsIt() {
        val c = startOnMainMenu()
        // Writes room 123456 with a current timestamp, a ten-minute duration and one unresolved
        // anchor, then stores its id, so create sees a challenge still running.
        val room = FirebaseDatabase.getInstance().reference.child("123456")
        room.child("updated_at_timestamp").setValue(System.currentTimeMillis())
        room.child("duration").setValue(10)
        room.child("anchor-list/a1").setValue(hashMapOf<String, Any>(
            "hosted_anchor_id" to "a1", "hosted_anchor_resolved" to false,
            "updated_at_timestamp" to 1L, "object_type" to "cash"))
        SharedPrefUtils.writeInteger("previous_room_id", 123456)
        c.screen.click(R.id.ivCreateChallenge)
        idle()
        // A running room shows the exit warning in place of the duration dialog.
        assertNull(c.screen.dialog(SetDurationDialog::class.java.name))
        // The warning stays whole when the system makes the screen again.
        c.recreate()
        idle(100)
        val menu = c.screen
        val warning = menu.dialog(ExitChallengeDialog::class.java.name)!!
        assertEquals(App.instance.getString(R.string.creating_a_new_challenge_will_destroy_your_on_going_challenge_are_you_sure_you_want_to_proceed),
            warning.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        warning.click(R.id.btnProceed)
        idle()
        // Proceeding clears the stored id to -1 and then shows the duration dialog.
        assertEquals(-1, SharedPrefUtils.readInteger("previous_room_id", -1))
        assertNotNull(menu.dialog(SetDurationDialog::class.java.name))
        idle(1500)
    }

    @Test
    fun createAsksForTheCameraAndGoesOnOnlyWhenGranted() {
        val c = startOnMainMenu()
        val app = shadowOf(App.instance)
        // Camera starts denied. The loop answers the request first with a denial, then with a
        // grant, and checks each time that no duration dialog was open before create was tapped.
        app.denyPermissions(Manifest.permission.CAMERA)
        val menu = c.screen
        for (answer in listOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
            assertNull(menu.dialog(SetDurationDialog::class.java.name))
            menu.click(R.id.ivCreateChallenge)
            // The request is launched as an activity for result; its intent is answered below with
            // the platform's permission name and result extras.
            val asked = shadowOf(c.get()).nextStartedActivityForResult.intent
            assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(c.get()).lastRequestedPermission.requestedPermissions.toList())
            // The grant is applied before the result is delivered, so a fresh permission check
            // agrees with the answer.
            if (answer == PackageManager.PERMISSION_GRANTED) app.grantPermissions(Manifest.permission.CAMERA)
            shadowOf(c.get()).receiveResult(asked, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(answer)))
            idle()
        }
        assertNotNull(menu.dialog(SetDurationDialog::class.java.name))
        idle(1500)
    }

    @Test
    fun leavingTheMenuAtOnceOpensTheStoreAndNothingCrashesLater() {
        val c = startOnMainMenu(3000)
        assertEquals(R.id.mainMenuFragment, c.navController.currentDestination?.id)
        idle(100)
        // Next is tapped right after the menu appears; the wait afterwards lets any delayed menu
        // work run once the store is showing.
        c.screen.click(R.id.ibNext)
        idle(2000)
        assertEquals(R.id.storeFragment, c.navController.currentDestination?.id)
    }

    @Test
    fun challengeInProgressOpensTheLobbyOfTheStoredRoom() {
        val c = startOnMainMenu()
        // The id is written after the menu is up; the click still opens this id, so it is read
        // when tapped.
        SharedPrefUtils.writeInteger("previous_room_id", 654321)
        c.screen.click(R.id.vlChallengeInProgressView)
        idle()
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        assertEquals("654321", c.screen.requireView().findViewById<TextView>(R.id.tvRoomId).text.toString())
        idle(1500)
    }
}
