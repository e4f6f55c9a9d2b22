/*
 * Robolectric tests drive the hide screen that the main menu's create flow opens: they place
 * objects with the model button, delete one by tapping the centre of the AR view and confirming,
 * then press forward and read the saved room back from the Firebase Realtime Database. `hide`
 * reaches the screen, and `room` reads the room under the id kept in shared preferences as
 * "previous_room_id". That id only points at a saved room after forward has been pressed. The
 * tests check the placed-object counter, the anchor types, the duration, the dialogs, the
 * 15-object limit and where navigation ends up, including after the activity is recreated.
 */
package com.selberix.app.fragments

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.ar.sceneform.ux.ArFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.click
import com.selberix.app.dialoges.ChooseBoughtItemDialog
import com.selberix.app.dialoges.ExitChallengeDialog
import com.selberix.app.dialoges.LoadingDialog
import com.selberix.app.dialoges.SetDurationDialog
import com.selberix.app.dialoges.ShowRoomIdDialog
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.navController
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HideObjectFragmentTest {

    /** Main menu -> Create -> 10 minutes; the hide screen before its first frame. */
    private fun hide(c: ActivityController<MainActivity> = startOnMainMenu()): ActivityController<MainActivity> {
        // Tapping create shows SetDurationDialog in the menu's child fragment manager, tagged with
        // its class name, so it can be found by that tag.
        c.screen.click(R.id.ivCreateChallenge)
        val duration = c.screen.childFragmentManager.findFragmentByTag(SetDurationDialog::class.java.name)!!
        // Position 1 is the ten-minute choice; the first test reads duration 10 back from the
        // saved room.
        duration.requireView().findViewById<SeekBar>(R.id.seekBar).progress = 1
        duration.requireView().findViewById<View>(R.id.ibNext).performClick()
        // Commits the navigation the Next tap queued, so the hide screen is the current
        // destination when the controller is returned.
        c.screen.parentFragmentManager.executePendingTransactions()
        return c
    }

    private fun Fragment.press(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * The !! makes a missing dialog fail the test right here rather than at a later, less obvious
     * line.
     */
    private fun Fragment.dialog(tag: String) = childFragmentManager.findFragmentByTag(tag)!!

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun Fragment.tapCentre() {
        // Sends a single ACTION_UP at half the scene view's width and height; for a 1080 by 1920
        // view that is (540, 960). In these tests that tap opens ExitChallengeDialog for the
        // object under it.
        val view = (childFragmentManager.findFragmentById(R.id.sceneform_fragment) as ArFragment).arSceneView
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        idle()
    }

    /**
     * Gives "-1" when no room id is stored; the back test relies on this after the room is
     * deleted.
     */
    private fun roomId() = SharedPrefUtils.readInteger("previous_room_id", -1).toString()

    private fun room(id: String = roomId()): Map<*, *>? {
        var value: Any? = null
        // The listener only stores the snapshot value; the idle() that follows lets the callback
        // run before the value is returned.
        FirebaseDatabase.getInstance().reference.child(id)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
                override fun onCancelled(error: DatabaseError) {}
            })
        idle()
        // A missing room has a null snapshot value and yields null; onCancelled also leaves null.
        return value as Map<*, *>?
    }

    @Test
    fun placeTwoDeleteOneForwardSavesTheRoomAndLeadsToTheLobby() {
        val c = hide()
        // The first placement comes only after this wait; the second test shows that a placement
        // made at once is refused with the flat-surface toast.
        idle(100)
        val hide = c.screen
        assertEquals(R.id.hideObjectFragment, c.navController.currentDestination?.id)
        hide.click(R.id.ivSelectedModel)
        hide.click(R.id.ivSelectedModel)
        idle(100)
        assertEquals("2", hide.text(R.id.tvObjectPlacedCount))
        hide.tapCentre()
        // Confirming the delete dialog takes the counter from 2 down to 1, so only one anchor
        // reaches the database.
        hide.dialog(ExitChallengeDialog::class.java.name).click(R.id.btnProceed)
        assertEquals("1", hide.text(R.id.tvObjectPlacedCount))
        hide.click(R.id.ivForward)

        val room = room()!!
        val anchors = room["anchor-list"] as Map<*, *>
        assertEquals(1, anchors.size)
        assertEquals("obj_cash", (anchors.values.first() as Map<*, *>)["object_type"])
        assertEquals("Android EAP Sample", (anchors.values.first() as Map<*, *>)["display_name"])
        // Whole numbers come back from the database as Long, so the ten-minute duration is
        // compared as 10L.
        assertEquals(10L, room["duration"])
        assertTrue(room["updated_at_timestamp"] is Long)
        val roomId = roomId()
        // After forward, the screen shows its room id in ShowRoomIdDialog, and Continue takes that
        // same id to the lobby.
        val shown = hide.dialog(ShowRoomIdDialog::class.java.name)
        assertEquals(roomId, shown.text(R.id.tvRoomId))
        shown.click(R.id.btnContinue)
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        assertEquals(roomId, c.screen.text(R.id.tvRoomId))
        idle(1500)
    }

    @Test
    fun placementNeedsASurfaceWaitsForHostingStopsAtFifteenAndTakesTheChosenType() {
        SharedPrefUtils.writeString("already_purchased_items", "com.selberix.crowns")
        val c = hide()
        val hide = c.screen
        // This press comes before the screen has waited, so it only shows the point-to-surface
        // toast and the counter stays at "0".
        hide.press(R.id.ivSelectedModel)
        assertEquals(App.instance.getString(R.string.point_to_flat_surface), ShadowToast.getTextOfLatestToast())
        idle(100)
        assertEquals("0", hide.text(R.id.tvObjectPlacedCount))
        // Fourteen cash objects; together with the crown placed after the type change, that
        // reaches the 15-object limit.
        repeat(14) { hide.click(R.id.ivSelectedModel); idle(40) }
        hide.click(R.id.imageView7)
        idle(100)
        val list = hide.dialog(ChooseBoughtItemDialog::class.java.name).requireView().findViewById<RecyclerView>(R.id.list)
        // With "com.selberix.crowns" marked as purchased, the chooser lists three items, and
        // position 2 selects the crown type.
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        hide.press(R.id.ivSelectedModel)
        hide.press(R.id.ivForward)
        // Commits the pending dialog transaction without idling, so the loading dialog can be seen
        // before the save finishes.
        hide.childFragmentManager.executePendingTransactions()
        assertTrue(hide.childFragmentManager.fragments.any { it is LoadingDialog })
        idle(100)
        val types = (room()!!["anchor-list"] as Map<*, *>).values.map { (it as Map<*, *>)["object_type"] }
        assertEquals(14, types.count { it == "obj_cash" })
        assertEquals(1, types.count { it == "obj_crown" })

        (hide.dialog(ShowRoomIdDialog::class.java.name) as ShowRoomIdDialog).dismiss()
        // A 16th placement after the save is refused with the limit toast, and the counter stays
        // at 15.
        hide.click(R.id.ivSelectedModel)
        assertEquals(App.instance.getString(R.string.only_15_object_can_be_placed), ShadowToast.getTextOfLatestToast())
        idle(100)
        assertEquals("15", hide.text(R.id.tvObjectPlacedCount))
        idle(1500)
    }

    /** Places one object and saves the room, then closes its id dialog; returns the room id. */
    private fun placeOneAndSave(hide: Fragment): String {
        idle(100)
        hide.click(R.id.ivSelectedModel)
        idle(100)
        hide.click(R.id.ivForward)
        // The room has to be in the database before its id dialog is dismissed and the id is
        // returned.
        assertTrue(room() != null)
        (hide.dialog(ShowRoomIdDialog::class.java.name) as ShowRoomIdDialog).dismiss()
        return roomId()
    }

    @Test
    fun backAndSystemBackDeleteTheRoomAndReturnToTheMenu() {
        val c = hide()
        val first = placeOneAndSave(c.screen)
        // System back goes through the activity's back dispatcher; it must delete the saved room
        // and reset the stored id to -1.
        c.get().onBackPressedDispatcher.onBackPressed()
        assertNull(room(first))
        assertEquals("-1", roomId())
        idle(1500)
        assertEquals(R.id.mainMenuFragment, c.navController.currentDestination?.id)

        // Reuses the same activity to create a second room from the menu, this time leaving
        // through the on-screen back button.
        val second = placeOneAndSave(hide(c).screen)
        c.screen.press(R.id.ivBack)
        assertNull(room(second))
        idle(1500)
        assertEquals(R.id.mainMenuFragment, c.navController.currentDestination?.id)
    }

    @Test
    fun anObjectDeletedWhileItIsStillHostingStaysDeleted() {
        val c = hide()
        idle(100)
        val hide = c.screen
        // No frame runs while the camera view is paused, so the object stays hosting.
        val camera = (hide.childFragmentManager.findFragmentById(R.id.sceneform_fragment) as ArFragment).arSceneView
        camera.pause()
        hide.click(R.id.ivSelectedModel)
        hide.tapCentre()
        hide.dialog(ExitChallengeDialog::class.java.name).click(R.id.btnProceed)
        camera.resume()
        idle(100)
        // The deleted object is not counted once the camera resumes, and forward then saves no
        // room under the stored id.
        assertEquals("0", hide.text(R.id.tvObjectPlacedCount))
        hide.click(R.id.ivForward)
        assertNull(room())
        idle(1500)
    }

    @Test
    fun dialogsMadeAgainWithTheScreenStillSetTheTypeAndOpenTheLobby() {
        SharedPrefUtils.writeString("already_purchased_items", "com.selberix.crowns")
        val c = hide()
        idle(100)
        c.screen.click(R.id.imageView7)
        // Recreates the activity while the type chooser is open; `c.screen` is read again
        // afterwards because the old fragment instance is gone.
        c.recreate()
        idle(100)
        val hide = c.screen
        val list = hide.dialog(ChooseBoughtItemDialog::class.java.name).requireView().findViewById<RecyclerView>(R.id.list)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        hide.click(R.id.ivSelectedModel)
        idle(100)
        hide.click(R.id.ivForward)
        val roomId = roomId()
        val anchors = room()!!["anchor-list"] as Map<*, *>
        assertEquals("obj_crown", (anchors.values.single() as Map<*, *>)["object_type"])

        // Recreates again with the room id dialog showing; its Continue still has to reach the
        // lobby with the same id.
        c.recreate()
        idle(100)
        c.screen.dialog(ShowRoomIdDialog::class.java.name).click(R.id.btnContinue)
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        assertEquals(roomId, c.screen.text(R.id.tvRoomId))
        idle(1500)
    }
}
