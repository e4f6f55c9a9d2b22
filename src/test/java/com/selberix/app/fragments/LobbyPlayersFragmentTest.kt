/*
 * Builds a room directly through App.storageInstance, then opens its lobby from the main menu's
 * challenge-in-progress view. The tests check the player ranking, copying the room id, cancelling
 * the challenge, rejoining the lobby, and that the lobby moves to the results screen once every
 * anchor is picked or the time runs out. `storage` and `roomId` are getters, so each use reads the
 * storage's current room id. `room` reads that room once from the Realtime Database.
 */
package com.selberix.app.fragments

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.click
import com.selberix.app.dialoges.ExitChallengeDialog
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.navController
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LobbyPlayersFragmentTest {

    private val storage get() = App.storageInstance
    private val roomId get() = storage.getCurrentRoomId().toString()

    /** A room of three players (Ann 0, Bob 2, Cid 1 picks), a1 and a2 still hidden, opened from
     *  the main menu's "challenge in progress". */
    private fun lobby(minutes: Int = 10): ActivityController<MainActivity> {
        val c = startOnMainMenu()
        // The start time is now and the duration is `minutes`, which the countdown test shortens
        // to one.
        storage.setRoomDurationAndTimeStamp(roomId, System.currentTimeMillis(), minutes)
        // Saves five cash anchors, a1 to a5.
        for (i in 1..5) storage.saveAnchorInRoomDB("a$i", "obj_cash")
        listOf("ann" to 0, "bob" to 2, "cid" to 1).forEach { (id, picks) ->
            storage.saveUser(roomId, id.replaceFirstChar { it.uppercase() }, null, id)
            storage.updateUserCountPicked(roomId, id, picks)
        }
        // Marks a3 and a4 as picked by bob and a5 by cid, leaving a1 and a2 unpicked.
        listOf("bob", "bob", "cid").forEachIndexed { i, id -> storage.anchorPickedSuccessfully(roomId, "a${3 + i}", id) }
        // Stores the room id, so the challenge-in-progress view opens this room.
        SharedPrefUtils.writeInteger("previous_room_id", roomId.toInt())
        c.screen.click(R.id.vlChallengeInProgressView)
        idle(100)
        return c
    }

    private fun text(c: ActivityController<MainActivity>, id: Int) =
        c.screen.requireView().findViewById<TextView>(id).text.toString()

    private fun room(): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().reference.child(roomId).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return value
    }

    @Test
    @Config(qualifiers = "h640dp")
    fun showsPlayersRankedByPicksAndMovesToResultsWhenAllObjectsArePicked() {
        val c = lobby()
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        assertEquals(roomId, text(c, R.id.tvRoomId))
        assertEquals("3", text(c, R.id.tvUserCount))
        val list = c.screen.requireView().findViewById<RecyclerView>(R.id.list)
        val names = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTittle).text }
        // Players are listed by pick count, highest first: Bob 2, Cid 1, Ann 0.
        assertEquals(listOf("Bob", "Cid", "Ann"), names.map { it.toString() })

        storage.anchorPickedSuccessfully(roomId, "a1", "ann")
        idle()
        // With a2 still hidden, the lobby stays; picking a2 leaves all five anchors picked and
        // opens the results.
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        storage.anchorPickedSuccessfully(roomId, "a2", "ann")
        idle()
        assertEquals(R.id.finalResultsFragment, c.navController.currentDestination?.id)
        idle(2500)
    }

    @Test
    fun copyPutsTheRoomOnTheClipboardAndCancelDeletesTheRoom() {
        val c = lobby()
        c.screen.click(R.id.ivCopyLobbyId)
        val clipboard = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(roomId, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(App.instance.getString(R.string.room_id_copied), ShadowToast.getTextOfLatestToast())

        assertNotNull(room())
        c.screen.click(R.id.tvCancel)
        val dialog = c.screen.childFragmentManager.findFragmentByTag(ExitChallengeDialog::class.java.name)!!
        dialog.requireView().findViewById<View>(R.id.btnProceed).performClick()
        // Confirming the cancel removes the room, resets the stored id to -1 and goes back to the
        // menu.
        assertNull(room())
        assertEquals(-1, SharedPrefUtils.readInteger("previous_room_id", 0))
        assertEquals(R.id.mainMenuFragment, c.navController.currentDestination?.id)
        idle(1500)
    }

    @Test
    fun comingBackAfterAPlayerJoinedListsThePlayerOnceTheLeftLobbyIgnoresTheRoom() {
        val c = lobby()
        c.screen.click(R.id.ivBack)
        idle(1500)
        assertEquals(R.id.mainMenuFragment, c.navController.currentDestination?.id)
        // Dan joins while the lobby is closed; reopening it must show a count of 4.
        storage.saveUser(roomId, "Dan", null, "dan")
        c.screen.click(R.id.vlChallengeInProgressView)
        idle(100)
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        assertEquals("4", text(c, R.id.tvUserCount))
    }

    @Test
    fun anObjectSavedWhileTheLobbyIsOpenKeepsTheGameGoing() {
        val c = lobby()
        // a6 is saved unpicked, so picking a1 and a2 no longer picks every anchor and the lobby
        // stays open.
        storage.saveAnchorInRoomDB("a6", "obj_cash")
        storage.anchorPickedSuccessfully(roomId, "a1", "ann")
        storage.anchorPickedSuccessfully(roomId, "a2", "ann")
        idle()
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        idle(1500)
    }

    @Test
    fun countsDownAndMovesToResultsWhenTimeIsUp() {
        val c = lobby(minutes = 1)
        idle(1000)
        // About one second into a one-minute game, the timer reads 00:58 or 00:59.
        assertTrue(text(c, R.id.tvTimeCount).matches(Regex("00:5[89]")))
        idle(55000)
        // At about 56 s the game is still running; by 61 s it has moved to the results.
        assertEquals(R.id.lobbyPlayersFragment, c.navController.currentDestination?.id)
        idle(5000)
        assertEquals(R.id.finalResultsFragment, c.navController.currentDestination?.id)
        idle(2500)
    }
}
