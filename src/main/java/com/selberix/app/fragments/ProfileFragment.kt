/*
 * Shows the user's profile screen: a stats list, the name, the profile picture and an
 * English/Arabic toggle, all filled once the view exists in onViewCreated. Values come from a
 * profile model taken at construction and from shared preferences, and edits are written back to
 * preferences under "key_name", "key_profile_path" and "saved_locale". A picture change goes
 * through a source dialog, then the camera or gallery by request code, and lands in
 * onActivityResult. There the compressed bitmap is shown, written as a PNG to the cache directory
 * and handed to the storage manager for upload. The fragment itself listens to both the source
 * dialog and the name dialog.
 */
package com.selberix.app.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.slider.Slider
import com.selberix.app.App
import com.selberix.app.GlideApp
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.adapter.DividerItemDecoration
import com.selberix.app.adapter.UserStatAdapter
import com.selberix.app.dialoges.AddPhotoSelectedItemListener
import com.selberix.app.dialoges.GetUserNameDialog
import com.selberix.app.dialoges.GetUserNameDialogInterface
import com.selberix.app.dialoges.SelectImageSourceDialog
import com.selberix.app.fragments.dummy.DummyContent
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.areCameraPermissionsGranted
import com.selberix.app.helpers.compressImage
import com.selberix.app.helpers.getCurrentPhoto
import com.selberix.app.helpers.getRealPathFromURI
import com.selberix.app.helpers.openCamera
import com.selberix.app.helpers.openGallery
import com.selberix.app.helpers.profilePictureChanged
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.models.getProfileModel
import com.selberix.app.storage_manager.StorageManager
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class ProfileFragment : Fragment(),
    AddPhotoSelectedItemListener,
    GetUserNameDialogInterface {

    /**
     * One dialog instance is created with the fragment and reused, so showImageSelectionDialog
     * checks its added state before showing it again, and onActivityResult dismisses it after a
     * result.
     */
    private var cameraSelectionDialog: SelectImageSourceDialog =
        SelectImageSourceDialog.newInstance(this)

    /**
     * Read once when the fragment is built; the name, picture path and stat counts shown on screen
     * all come from this object.
     */
    private val profileModel = getProfileModel()

    private val storageManager: StorageManager = App.storageInstance

    /**
     * Passed to the permission helper as its request code; its value differs from the camera and
     * gallery codes so the results stay apart.
     */
    private val CAMERA_PERMISSION_REQUEST_CODE = 1240

    companion object {
        /**
         * Request codes for the camera and gallery intents; onActivityResult branches on them to
         * pick where the image path comes from.
         */
        const val CAMERA_REQUEST_CODE = 1234
        const val GALLERY_REQUEST_CODE = 1235
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * Fills the stats list, then the name, picture and language, then wires the click listeners;
     * each step looks views up through requireView, so none of them can run before this callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateRecycleViewData()
        populateOtherData()
        setClickListeners()
    }

    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener {
                AppUtils.playButtonClickedAndVibrate(requireActivity())
                findNavController().popBackStack()
            }

        requireView().findViewById<ImageView>(R.id.updatePhoto)
            .setOnClickListener {
                // The click sound and vibration are skipped when the fragment is no longer
                // attached, since requireActivity throws in that state.
                if (isAdded) {
                    AppUtils.playButtonClickedAndVibrate(requireActivity())
                }
                // The dialog opens only when the helper reports the permissions as granted;
                // otherwise this click shows nothing.
                if (areCameraPermissionsGranted(
                        this,
                        requireContext(),
                        CAMERA_PERMISSION_REQUEST_CODE
                    ))
                    showImageSelectionDialog()
            }

        requireView().findViewById<ImageView>(R.id.ivEdit)
            .setOnClickListener {
                if (isAdded) {
                    AppUtils.playButtonClickedAndVibrate(requireActivity())
                }
                showUserNameDialog()
            }

        // Tapping the picture itself behaves the same as the update-photo button.
        requireView().findViewById<ImageView>(R.id.ivProfileImage)
            .setOnClickListener {
                if (isAdded) {
                    AppUtils.playButtonClickedAndVibrate(requireActivity())
                }
                if (areCameraPermissionsGranted(
                        this,
                        requireContext(),
                        CAMERA_PERMISSION_REQUEST_CODE
                    )
                )
                    showImageSelectionDialog()
            }

        // A local class so it can reach the fragment's requireActivity and requireView; the slider
        // callback is empty and only the toggle callback acts.
        class LanguageChangeListener : Slider.OnChangeListener,
            ToggleSwitch.OnChangeListener {
            override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
            }

            override fun onToggleSwitchChanged(position: Int) {
                // Position 0 stores and applies English and any other position Arabic;
                // populateOtherData compares the same stored string to restore the toggle.
                if (position == 0) {
                    SharedPrefUtils.writeString(
                        "saved_locale",
                        "en"
                    )
                    val locale = Locale("en")
                    (requireActivity() as MainActivity).updateLocale(locale)
                    // Selects the chosen position on the toggle again after the locale has been
                    // applied.
                    requireView().findViewById<ToggleSwitch>(R.id.toggleLanguage)
                        .setCheckedPosition(0)
                } else {
                    SharedPrefUtils.writeString(
                        "saved_locale",
                        "ar"
                    )
                    val locale = Locale("ar")
                    (requireActivity() as MainActivity).updateLocale(locale)
                    requireView().findViewById<ToggleSwitch>(R.id.toggleLanguage)
                        .setCheckedPosition(1)
                }

            }
        }

        requireView().findViewById<ToggleSwitch>(R.id.toggleLanguage)
            .setOnChangeListener(LanguageChangeListener())
    }

    private fun populateOtherData() {
        // A missing preference reads as "en", so a fresh install shows position 0; any other
        // stored value, not only "ar", shows position 1.
        val saved_lang =
            SharedPrefUtils.readString("saved_locale", "en")
        if (saved_lang == "en") {
            requireView().findViewById<ToggleSwitch>(R.id.toggleLanguage).setCheckedPosition(0)
        } else {
            requireView().findViewById<ToggleSwitch>(R.id.toggleLanguage).setCheckedPosition(1)
        }

        // A null or empty name leaves the layout's default text in place.
        if (!profileModel.name.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvName).text = profileModel.name
        }
        val profilePath = profileModel.profilePath
        // With no stored path the image keeps its layout default. A path that compressImage can
        // decode locally is shown directly; otherwise the copy under profile_images/<device id> in
        // storage is loaded through Glide, skipping its disk cache and falling back to ic_user.
        // deviceID must be non-null here or the !! throws.
        if (profilePath != null) {
            if (compressImage(profilePath) != null) {
                requireView().findViewById<ImageView>(R.id.ivProfileImage)?.setImageBitmap(compressImage(profilePath))
            } else {
                GlideApp.with(requireContext())
                    .load(storageManager.storageRef.child("profile_images")
                        .child(App.instance.deviceID!!))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user)
                    .into(requireView().findViewById<ImageView>(R.id.ivProfileImage))
            }
        }
    }

    private fun showUserNameDialog() {
        val getUserNameDialog = GetUserNameDialog.newInstance(this)
        getUserNameDialog.show(childFragmentManager,
            GetUserNameDialog::class.java.name)
    }

    private fun showImageSelectionDialog() {
        // Keeps the same dialog instance from being shown twice, which the fragment manager
        // rejects because the fragment is already added.
        if (!cameraSelectionDialog.isAdded && !cameraSelectionDialog.isVisible) {
            cameraSelectionDialog
                .show(childFragmentManager,
                    SelectImageSourceDialog::class.java.name)
        }
    }

    private fun populateRecycleViewData() {
        val itemDecor: DividerItemDecoration = object : DividerItemDecoration(context,
            RecyclerView.VERTICAL, false) {
            // With an itemCount of 4, position 3 gets an empty rect and so no divider space, while
            // positions 0 to 2 use the parent's offsets.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position: Int = parent.getChildAdapterPosition(view)
                // hide the divider for the last child
                if (position == state.itemCount - 1) {
                    outRect.setEmpty()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        // The !! expects the line_devider drawable to resolve; a null here throws.
        itemDecor.setDrawable(
            ContextCompat.getDrawable(requireContext(),
                R.drawable.line_devider)!!)
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(itemDecor)
        val listData: List<DummyContent.StatsDummyItem> =
            getListData(requireContext())
        val adapter = UserStatAdapter(listData)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        recyclerView.adapter = adapter
    }

    /**
     * Takes the template list and overwrites the counts by index: 0 created, 1 played, 2 objects
     * collected, 3 won. The template must therefore hold at least four items in that order, or
     * this throws IndexOutOfBoundsException.
     */
    private fun getListData(context: Context): List<DummyContent.StatsDummyItem> {
        val populateStatsData = DummyContent.populateStatsData(context)
        populateStatsData[0].count = profileModel.gamesCreated
        populateStatsData[1].count = profileModel.gamesPlayed
        populateStatsData[2].count = profileModel.objectCollected
        populateStatsData[3].count = profileModel.gamesWon
        return populateStatsData
    }


    override fun onCameraOptionSelected() {
        openCamera(CAMERA_REQUEST_CODE, requireActivity().packageManager,
            requireContext(), this)
    }

    override fun onGalleryOptionSelected() {
        openGallery(GALLERY_REQUEST_CODE, requireActivity().packageManager,
            this)
    }

    /**
     * profilePictureChanged runs for every result, including cancelled ones and other request
     * codes; only RESULT_OK with a known code updates the picture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        profilePictureChanged()
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CAMERA_REQUEST_CODE -> {
                    // The camera writes to the path the helper holds as the current photo, so that
                    // path is saved and decoded; a null current photo throws at the !!.
                    SharedPrefUtils.writeString("key_profile_path", getCurrentPhoto()!!)
                    val file = getCurrentPhoto()!!
                    val bitmap = compressImage(file)
                    requireView().findViewById<ImageView>(R.id.ivProfileImage)?.setImageBitmap(bitmap)
                    bitmap?.let { bitMap ->
                        convertBitMapIntoFile(bitMap).let { path ->
                            storageManager.uploadImage(path)
                        }
                    }
                }
                GALLERY_REQUEST_CODE -> {
                    // The gallery returns a content URI, which is resolved to a file path before
                    // saving and decoding. A missing URI throws at the !!, and a path that cannot
                    // be resolved leaves the picture unchanged.
                    val selectedImage = data?.data
                    val file = getRealPathFromURI(selectedImage!!, requireContext())
                    val bitmap = file?.let { compressImage(it) }
                    file?.let {
                        SharedPrefUtils.writeString("key_profile_path",
                            it)
                    }
                    // Unlike the camera branch, the view is updated only when decoding succeeded.
                    bitmap?.let { bitMap ->
                        requireView().findViewById<ImageView>(R.id.ivProfileImage)?.setImageBitmap(bitMap)
                        convertBitMapIntoFile(bitMap).let { path ->
                            storageManager.uploadImage(path)
                        }
                    }
                }
            }
        }
        // The source dialog is closed after any result so it does not stay over the screen.
        if (cameraSelectionDialog.isAdded) {
            cameraSelectionDialog.dismiss()
        }
    }

    /**
     * Writes the bitmap to a fixed file named image in the cache directory, so each call replaces
     * the previous file, and returns its absolute path for upload. PNG is lossless, so
     * Bitmap.compress ignores the quality argument 0.
     */
    private fun convertBitMapIntoFile(photo: Bitmap): String {
        val file = File(requireContext().cacheDir, "image")
        file.createNewFile()

        val bos = ByteArrayOutputStream()
        photo.compress(Bitmap.CompressFormat.PNG, 0, bos)
        val bitmapData = bos.toByteArray()

        val stream = FileOutputStream(file)
        stream.write(bitmapData)
        stream.flush()
        stream.close()
        return file.absolutePath
    }

    /**
     * Called by the name dialog: the name is saved under key_name and shown at once.
     */
    override fun onDoneClicked(value: String) {
        SharedPrefUtils.writeString("key_name", value)
        requireView().findViewById<TextView>(R.id.tvName).text = value
    }

}
