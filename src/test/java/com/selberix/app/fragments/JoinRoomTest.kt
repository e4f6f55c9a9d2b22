/*
 * Tests the join path from the main menu. UserNameDialog trims the name and rejects a blank one,
 * then EnterRoomIdDialog takes a room code, typed or pasted, and navigates to the find screen. A
 * destination listener records the arguments of that navigation, so a null bundle means the find
 * screen was never reached. The second test recreates the activity while the room dialog is open
 * and checks that the saved name is still carried over.
 */
package com.selberix.app.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import com.selberix.app.R
import com.selberix.app.click
import com.selberix.app.dialoges.EnterRoomIdDialog
import com.selberix.app.dialoges.UserNameDialog
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.navController
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import `in`.aabhasjindal.otptextview.OtpTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JoinRoomTest {

    @Test
    fun joinAsksForANameThenTakesSixDigitsToTheFindScreen() {
        val app = startOnMainMenu()
        val menu = app.screen
        var arrived: Bundle? = null
        // Records arguments only for the find screen, so any other navigation leaves `arrived`
        // null.
        app.navController.addOnDestinationChangedListener { _, destination, args ->
            if (destination.id == R.id.findObjectFragment) arrived = args
        }
        menu.click(R.id.ivJoinLobbey)
        val nameDialog = menu.childFragmentManager.findFragmentByTag(UserNameDialog::class.java.name)!!
        val name = nameDialog.requireView().findViewById<EditText>(R.id.etName)
        // Three spaces trim to an empty name: the test expects a toast and nothing stored under
        // "key_name".
        name.setText("   ")
        nameDialog.click(R.id.btnDone)
        assertEquals(app.get().getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast())
        assertNull(SharedPrefUtils.readString("key_name", null))

        // Surrounding spaces are trimmed, so " Sam " is stored as "Sam".
        name.setText(" Sam ")
        nameDialog.click(R.id.btnDone)
        assertEquals("Sam", SharedPrefUtils.readString("key_name", null))
        val roomDialog = menu.childFragmentManager.findFragmentByTag(EnterRoomIdDialog::class.java.name)!!
        val otp = roomDialog.requireView().findViewById<OtpTextView>(R.id.otpView)
        val clipboard = app.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A five-digit code is pasted into the OTP view, but Next with only five digits must not
        // navigate.
        clipboard.setPrimaryClip(ClipData.newPlainText("room", "98765"))
        roomDialog.click(R.id.ivPaste)
        assertEquals("98765", otp.otp)
        roomDialog.click(R.id.ibNext)
        assertNull(arrived)

        // Types into the OTP view's first child EditText: it is cleared, then the six digits are
        // appended one at a time.
        val digits = otp.getChildAt(0) as EditText
        digits.setText("")
        "123456".forEach { digits.append(it.toString()) }
        roomDialog.click(R.id.ibNext)
        assertEquals("Sam", arrived!!.getString("name"))
        assertEquals("123456", arrived!!.getString("roomId"))
        idle(1500)
    }

    @Test
    fun theRoomDialogMadeAgainWithTheMenuStillTakesTheSavedNameToTheFindScreen() {
        // A name saved in advance lets join skip the name dialog and go straight to the room
        // dialog.
        SharedPrefUtils.writeString("key_name", "Sam")
        val app = startOnMainMenu()
        app.screen.click(R.id.ivJoinLobbey)
        app.recreate()
        idle(100)
        var arrived: Bundle? = null
        // Registered after the recreate, so it observes navigation from the recreated screen.
        app.navController.addOnDestinationChangedListener { _, destination, args ->
            if (destination.id == R.id.findObjectFragment) arrived = args
        }
        // single fails if the recreated menu has no EnterRoomIdDialog, or more than one.
        val roomDialog = app.screen.childFragmentManager.fragments.single { it is EnterRoomIdDialog }
        val digits = roomDialog.requireView().findViewById<OtpTextView>(R.id.otpView).getChildAt(0) as EditText
        "654321".forEach { digits.append(it.toString()) }
        roomDialog.click(R.id.ibNext)
        assertEquals("Sam", arrived!!.getString("name"))
        assertEquals("654321", arrived!!.getString("roomId"))
        idle(1500)
    }
}
