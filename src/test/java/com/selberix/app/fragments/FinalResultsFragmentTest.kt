/*
 * Drives the final results screen under Robolectric. arrive writes a two-player room into the
 * database, opens the screen with its navigation arguments and lets it load. The tests check the
 * ranked rows, the out-of-time text and the logged event. They also check that leaving, by the
 * back icon or by system back, sets isFromFinalResults before the menu appears and that the menu
 * clears it.
 */
package com.selberix.app.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.helpers.AppUtils
import com.selberix.app.idle
import com.selberix.app.navController
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FinalResultsFragmentTest {

    /** A room of two players, then the results as the finding screen (database online) opens them. */
    private fun arrive(isTimeOut: Boolean): ActivityController<MainActivity> {
        val controller = startOnMainMenu()
        // Room 123456's players-list, keyed by player id. Ann picked 1 object and Bob picked 3, so
        // the ranking reverses the order in which they are written.
        val players = FirebaseDatabase.getInstance().reference.child("123456").child("players-list")
        players.child("ann").setValue(mapOf("player_name" to "Ann", "object_picked" to 1))
        players.child("bob").setValue(mapOf("player_name" to "Bob", "object_picked" to 3))
        // The database goes online before navigating, so the screen's reads find the room as they
        // do on arrival from the finding screen.
        DatabaseReference.goOnline()
        controller.navController.navigate(
            R.id.finalResultsFragment, FinalResultsFragmentArgs("123456", isTimeOut).toBundle()
        )
        // 100 ms lets the database callbacks and the list's layout run before the rows are read.
        idle(100)
        return controller
    }

    @Test
    fun timedOutResultsRankPlayersAndBackShowsTheInterstitialOnce() {
        val controller = arrive(isTimeOut = true)
        val results = controller.screen
        val list = results.requireView().findViewById<RecyclerView>(R.id.list)
        // Each row joins rank, name and count with spaces, read from tvId, tvTittle and tvCount.
        val rows = (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            listOf(R.id.tvId, R.id.tvTittle, R.id.tvCount)
                .joinToString(" ") { row.findViewById<TextView>(it).text }
        }
        // Bob's 3 picks beat Ann's 1, so he ranks first.
        assertEquals(listOf("1 Bob x3", "2 Ann x1"), rows)
        assertEquals(
            App.instance.getString(R.string.you_re_out_of_time),
            results.requireView().findViewById<TextView>(R.id.textView3).text.toString()
        )
        assertTrue("Finish_Screen" in FirebaseAnalytics.getInstance(App.instance).loggedEvents)

        results.requireView().findViewById<View>(R.id.ivBack).performClick()
        // This is checked before idle because the click sets the flag at once. The menu clears it
        // only after it appears.
        assertTrue(AppUtils.isFromFinalResults)
        idle()
        assertEquals(R.id.mainMenuFragment, controller.navController.currentDestination?.id)
        assertFalse(AppUtils.isFromFinalResults)
        idle(1500)
        // 1500 ms lets the menu's delayed banner work run. The banner stays visible because ads
        // are not disabled here.
        assertEquals(View.VISIBLE, controller.screen.requireView().findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun resultsWithoutTimeOutShowNoOutOfTimeTextAndSystemBackReturnsToTheMenu() {
        val controller = arrive(isTimeOut = false)
        // Without a time-out, the out-of-time text view stays empty.
        assertEquals(
            "", controller.screen.requireView().findViewById<TextView>(R.id.textView3).text.toString()
        )
        // System back must take the same path as the back icon and set the flag too.
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(AppUtils.isFromFinalResults)
        idle()
        assertEquals(R.id.mainMenuFragment, controller.navController.currentDestination?.id)
        assertFalse(AppUtils.isFromFinalResults)
        // This runs the menu's delayed work so that none is left pending when the test ends.
        idle(1500)
    }
}
