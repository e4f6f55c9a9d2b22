/*
 * Plays the object-finding screen end to end. hideRoom hosts two cloud anchors in an AR session
 * and saves the room through StorageManager. join opens the screen as a player named Sam, and tap
 * sends a touch to the AR view. db reads one database path by running the looper. The tests cover
 * picking every object to win, another device's pick followed by the countdown ending the game,
 * and leaving right after such a pick. They also cover an object saved field by field, and rooms
 * that were deleted or hold only a player.
 */
package com.selberix.app.fragments

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.click
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.navController
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import com.selberix.app.storage_manager.StorageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindObjectFragmentTest {

    /**
     * This id is the player's key under players-list and the value written as picked_by.
     */
    private val device get() = App.instance.deviceID!!

    /** Hosts two anchors in the AR stand-in (at the view centre and half a view height right of
     *  it) and saves the room as HideObjectFragment does; returns the room id and anchor ids. */
    private fun hideRoom(minutes: Int, startedAt: Long = System.currentTimeMillis()): Pair<String, List<String>> {
        val session = Session(App.instance)
        session.configure(Config(session).apply { cloudAnchorMode = Config.CloudAnchorMode.ENABLED })
        // Rotation 0 and a 100 by 100 display, so the hit tests below are in those pixels.
        session.setDisplayGeometry(0, 100, 100)
        val frame = session.update()
        // Hit points at x 50 and x 100, both at y 50: the centre and half a height to its right.
        // These match tap(0f) and tap(0.5f).
        val hosted = listOf(50f, 100f).map { session.hostCloudAnchor(frame.hitTest(it, 50f)[0].createAnchor()) }
        // The second update lets hosting finish, so cloudAnchorId is set on both anchors.
        session.update()
        val ids = hosted.map { it.cloudAnchorId }
        val storage = StorageManager(App.instance)
        val room = storage.getCurrentRoomId().toString()
        storage.setRoomDurationAndTimeStamp(room, startedAt, minutes)
        // Two objects, so the counter starts at 0/2. ids[0] is obj_ball at the centre.
        storage.saveAnchorInRoomDB(listOf(CloudAnchorModel(ids[0], "obj_ball"), CloudAnchorModel(ids[1], "obj_cash")).asToFirebaseAnchorModel())
        return room to ids
    }

    private fun db(path: String): Any? {
        var value: Any? = null
        // The value arrives through the looper, so idle() runs before it is read. value stays null
        // if no callback comes.
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return value
    }

    private fun ActivityController<MainActivity>.join(room: String) {
        navController.navigate(MainMenuFragmentDirections.actionMainMenuFragmentToFindObjectFragment("Sam", room))
        // 7500 ms lets the screen join, read the room and resolve the anchors before any check.
        idle(7500)
    }

    /** Taps the AR view `right` view heights right of its centre. */
    private fun ActivityController<MainActivity>.tap(right: Float) {
        val view = (screen.childFragmentManager.findFragmentById(R.id.sceneform_fragment) as CustomArFragment).arSceneView
        // Only an ACTION_UP is sent, at the view centre plus right view heights, which is the same
        // offset the anchors were hosted at.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.width / 2f + right * view.height, view.height / 2f, 0))
        idle(100)
    }

    private fun ActivityController<MainActivity>.text(id: Int) = screen.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun hiddenRoomIsFoundAndPickingEveryObjectWins() {
        val app = startOnMainMenu()
        val (room, ids) = hideRoom(5)
        app.join(room)
        // Joining writes Sam under this device's key in players-list.
        assertEquals("Sam", db("$room/players-list/$device/player_name"))
        assertEquals("0/2", app.text(R.id.tvResolvedStats))

        app.tap(0f)
        // A pick marks the anchor resolved and records this device as picked_by. Both counters
        // then move to 1.
        assertEquals(true, db("$room/anchor-list/${ids[0]}/hosted_anchor_resolved"))
        assertEquals(device, db("$room/anchor-list/${ids[0]}/picked_by"))
        assertEquals("1/2", app.text(R.id.tvResolvedStats))
        assertEquals("1", app.text(R.id.pickedByCurrentUser))

        app.tap(0.5f)
        // 1500 ms lets the win after the second pick go on to the final results.
        idle(1500)
        assertEquals(R.id.finalResultsFragment, app.navController.currentDestination?.id)
        // A win opens the results with isTimeOut false and adds one to key_games_won.
        assertEquals(false, app.navController.currentBackStackEntry!!.arguments!!.getBoolean("isTimeOut"))
        assertEquals(1, SharedPrefUtils.readInteger("key_games_won", 0))
        idle(1500)
    }

    @Test
    fun anotherPlayersPickShowsAndTheCountdownEndsTheGame() {
        val app = startOnMainMenu()
        // A one-minute room started 30 s ago has 30 s left, which idle(30_000) below uses up.
        val (room, ids) = hideRoom(1, System.currentTimeMillis() - 30_000)
        app.join(room)
        // Another device picks ids[0] through StorageManager, as a second player's app would.
        StorageManager(App.instance).anchorPickedSuccessfully(room, ids[0], "other-device")
        idle(100)
        assertEquals("1/2", app.text(R.id.tvResolvedStats))
        assertEquals("0", app.text(R.id.pickedByCurrentUser))
        // The other player's pick raises the resolved count and shows the recently-picked view,
        // but it leaves this player's count at 0.
        assertEquals(View.VISIBLE, app.screen.requireView().findViewById<View>(R.id.llRecentlyPickedItem).visibility)
        app.tap(0f)
        // Tapping an object already taken leaves picked_by with its first picker.
        assertEquals("other-device", db("$room/anchor-list/${ids[0]}/picked_by"))

        idle(30_000)
        assertEquals(R.id.finalResultsFragment, app.navController.currentDestination?.id)
        assertEquals(true, app.navController.currentBackStackEntry!!.arguments!!.getBoolean("isTimeOut"))
        // A time-out counts no win.
        assertEquals(0, SharedPrefUtils.readInteger("key_games_won", 0))
        idle(1500)
    }

    @Test
    fun leavingRightAfterAnotherPlayersPickReturnsToTheMenu() {
        val app = startOnMainMenu()
        val (room, ids) = hideRoom(5)
        app.join(room)
        StorageManager(App.instance).anchorPickedSuccessfully(room, ids[0], "other-device")
        idle(100)
        // Back is pressed while the recently-picked view is still showing. The leave must still
        // reach the menu once 2500 ms have passed.
        app.screen.click(R.id.ivBack)
        idle(2500)
        assertEquals(R.id.mainMenuFragment, app.navController.currentDestination?.id)
    }

    @Test
    fun anObjectStillBeingSavedFieldByFieldLeavesTheGamePlayable() {
        val app = startOnMainMenu()
        val (room, ids) = hideRoom(5)
        val late = FirebaseDatabase.getInstance().reference.child("$room/anchor-list/late")
        // The late entry has display_name but no hosted_anchor_id when the player joins. The id is
        // written afterwards.
        late.child("display_name").setValue(StorageManager.DISPLAY_NAME_VALUE)
        app.join(room)
        late.child("hosted_anchor_id").setValue("late")
        idle(100)
        // The half-saved entry must not stop the real object at the centre from being picked.
        app.tap(0f)
        assertEquals(device, db("$room/anchor-list/${ids[0]}/picked_by"))
        assertEquals("1", app.text(R.id.pickedByCurrentUser))
        idle(1500)
    }

    @Test
    fun aCancelledOrIncompleteRoomSendsThePlayerBack() {
        val app = startOnMainMenu()
        val cancelled = hideRoom(5).first
        // A deleted room sends the player to the menu with the cancelled message and sets
        // previous_room_id to -1.
        StorageManager(App.instance).deleteRoom(cancelled.toInt())
        app.join(cancelled)
        assertEquals(R.id.mainMenuFragment, app.navController.currentDestination?.id)
        assertEquals(app.get().getString(R.string.challenge_has_been_cancelled), ShadowToast.getTextOfLatestToast())
        assertEquals(-1, SharedPrefUtils.readInteger("previous_room_id", 0))

        // A room holding only a saved user, with no duration or anchors, is reported as not
        // existing.
        StorageManager(App.instance).saveUser("424242", "Ann", null, "other-device")
        app.join("424242")
        assertEquals(R.id.mainMenuFragment, app.navController.currentDestination?.id)
        assertEquals(app.get().getString(R.string.room_does_not_exist), ShadowToast.getTextOfLatestToast())
        idle(1500)
    }
}
