/*
 * Tests the profile screen opened from the main menu's profile image. It checks the stats list
 * built from shared preferences, choosing a picture from the gallery (saved as a path, shown, and
 * uploaded to Firebase Storage), renaming through GetUserNameDialog, switching the language
 * toggle, the picture-source sheet after recreation, and refusing a blank name. The fixed screen
 * size lets every stats row be laid out, so childCount covers all four.
 */
package com.selberix.app.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.storage.FirebaseStorage
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.click
import com.selberix.app.dialoges.GetUserNameDialog
import com.selberix.app.dialoges.SelectImageSourceDialog
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.screen
import com.selberix.app.startOnMainMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ProfileFragmentTest {

    private fun openProfile(): ActivityController<MainActivity> {
        // Waits one second on the menu before opening the profile.
        val controller = startOnMainMenu().also { idle(1000) }
        controller.screen.click(R.id.ivProfileImage)
        idle(100)
        return controller
    }

    /**
     * The cast throws if the tag is missing, failing the test at once.
     */
    private fun Fragment.dialog(tag: String) =
        childFragmentManager.findFragmentByTag(tag) as DialogFragment

    /**
     * Returns the dialog so a caller can check whether it is still added after Done.
     */
    private fun Fragment.nameDialogDone(name: String) = dialog(GetUserNameDialog::class.java.name).apply {
        requireView().findViewById<EditText>(R.id.etName).setText(name)
        click(R.id.btnDone)
    }

    @Test
    fun profileShowsStatsAndSavesPictureNameAndLanguage() {
        SharedPrefUtils.writeInteger("key_games_created", 2)
        // Games played is a comma list of three room ids, shown as a count of "3". The stats
        // appear in the order created, played, collected, won.
        SharedPrefUtils.writeString("key_games_played", "111111,222222,333333")
        SharedPrefUtils.writeInteger("key_object_collected", 7)
        SharedPrefUtils.writeInteger("key_games_won", 1)
        val controller = openProfile()
        val profile = controller.screen
        val stats = profile.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("2", "3", "7", "1"), (0 until stats.childCount).map {
            stats.getChildAt(it).findViewById<TextView>(R.id.tvCount).text.toString()
        })

        val picture = File(App.instance.cacheDir, "picked.png")
        // A 6 by 4 picture, so checking the width on screen and the height after upload each
        // confirm it is the same image.
        picture.outputStream().use { Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Registers an activity for the pick intent, so the gallery choice has something to
        // launch.
        shadowOf(App.instance.packageManager).addResolveInfoForIntent(gallery, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "gallery.Pick" }
        })
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        profile.click(R.id.updatePhoto)
        profile.dialog(SelectImageSourceDialog::class.java.name).click(R.id.rlChooseFromGallery)
        val activity = shadowOf(controller.get())
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        assertEquals(picture.path, SharedPrefUtils.readString("key_profile_path", null))
        val shown = (profile.requireView().findViewById<ImageView>(R.id.ivProfileImage).drawable as BitmapDrawable).bitmap
        assertEquals(6, shown.width)
        // Downloads at most 1 shl 20 = 1048576 bytes from "profile_images/" plus the device id,
        // and reads the task result directly.
        val uploaded = FirebaseStorage.getInstance().reference.child("profile_images/" + App.instance.deviceID).getBytes(1L shl 20).result!!
        assertEquals(4, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size).height)

        profile.click(R.id.ivEdit)
        profile.nameDialogDone("Dana")
        assertEquals("Dana", SharedPrefUtils.readString("key_name", null))
        assertEquals("Dana", profile.requireView().findViewById<TextView>(R.id.tvName).text.toString())

        (profile.requireView().findViewById<ToggleSwitch>(R.id.toggleLanguage).getChildAt(1) as View).performClick()
        idle(100)
        assertEquals("ar", SharedPrefUtils.readString("saved_locale", null))
        assertEquals("ar", controller.get().resources.configuration.locales[0].language)
        assertEquals(1, controller.screen.requireView().findViewById<ToggleSwitch>(R.id.toggleLanguage).checkedPosition)
        idle(1500)
    }

    @Test
    fun thePictureSheetMadeAgainWithTheScreenStillOpensTheGallery() {
        val controller = openProfile()
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val gallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        shadowOf(App.instance.packageManager).addResolveInfoForIntent(gallery, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "gallery.Pick" }
        })
        controller.screen.click(R.id.updatePhoto)
        // Recreates the activity while the source sheet is open; the recreated sheet must still
        // launch ACTION_PICK.
        controller.recreate()
        idle(100)
        controller.screen.dialog(SelectImageSourceDialog::class.java.name).click(R.id.rlChooseFromGallery)
        assertEquals(Intent.ACTION_PICK, shadowOf(controller.get()).nextStartedActivityForResult.intent.action)
        idle(1500)
    }

    @Test
    fun emptyNameIsRefused() {
        val profile = openProfile().screen
        profile.click(R.id.ivEdit)
        val dialog = profile.nameDialogDone("   ")
        assertEquals(App.instance.getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast())
        assertNull(SharedPrefUtils.readString("key_name", null))
        // A blank name shows the empty-name toast, stores nothing and leaves the dialog open.
        assertTrue(dialog.isAdded)
        idle(1500)
    }
}
