/*
 * Runs the app's main menu screen: it shows the profile picture, banner and interstitial ads and
 * an entry animation, and routes taps to the store, profile, lobby, create and join flows.
 * Creating a challenge goes through an AR check, then turns the database connection on, then
 * optionally fetches the stored room's data to set isGameRunning. createFunction then shows either
 * the exit dialog or the duration dialog. Joining checks the camera permission and a saved name
 * before the room-id dialog. A permission request uses code 0 for create and code 1 for join, so
 * onRequestPermissionsResult can resume the matching flow. onPause clears cloudAnchorListener so
 * that room callbacks arriving late do nothing.
 */
package com.selberix.app.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.ar.core.ArCoreApk
import com.google.firebase.database.DatabaseReference
import com.selberix.app.App
import com.selberix.app.GlideApp
import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.databinding.FragmentMainMenuBinding
import com.selberix.app.dialoges.DismissDialogListener
import com.selberix.app.dialoges.EnterRoomIdDialog
import com.selberix.app.dialoges.ExitChallengeDialog
import com.selberix.app.dialoges.ExitChallengeListener
import com.selberix.app.dialoges.SetDurationDialog
import com.selberix.app.dialoges.UserNameDialog
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.CameraPermissionHelper
import com.selberix.app.helpers.compressImage
import com.selberix.app.helpers.joinLobby
import com.selberix.app.helpers.profile
import com.selberix.app.helpers.storeClicked
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.models.HostedAnchor
import com.selberix.app.models.Player
import com.selberix.app.models.getProfileModel
import com.selberix.app.storage_manager.StorageManager
import timber.log.Timber

class MainMenuFragment : BaseFragment(), ExitChallengeListener, DismissDialogListener {

    /**
     * Set in onCreateView and only dereferenced with !! there; the other methods reach it with ?.
     * or look views up through requireView.
     */
    var binding: FragmentMainMenuBinding? = null

    private val storageManager = App.storageInstance
    /**
     * Replaced on each create tap that has a stored room and compared by identity in its callback,
     * so only the newest request can act; onPause sets it to null.
     */
    private var cloudAnchorListener: StorageManager.CloudAnchorIdListener? = null

    /**
     * The dialogs are built once, when the fragment is constructed, and reused; each show method
     * checks isAdded so a second tap does not add the same instance twice.
     */
    val enterRoomIdDialog = EnterRoomIdDialog.newInstance(
        "",
        this
    )
    val setDurationDialog = SetDurationDialog.newInstance()
    val userNameDialog = UserNameDialog.newInstance()
    /**
     * This fragment is passed as the ExitChallengeListener, which is how onProceedClicked is
     * reached; the title and message strings are resolved at construction time.
     */
    val exitChallengeDialog = ExitChallengeDialog.newInstance(
        this,
        App.instance.getString(R.string.alert),
        App.instance.getString(R.string.creating_a_new_challenge_will_destroy_your_on_going_challenge_are_you_sure_you_want_to_proceed)
    )
    /**
     * Reset to false at the start of each create attempt, set from the stored room's state, and
     * read by createFunction to choose between the exit dialog and the duration dialog.
     */
    private var isGameRunning = false
    private var timer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainMenuBinding.inflate(inflater)

        AppUtils.checkForAdvertisment(binding!!.adView)
        // The menu keeps the database disconnected; only the create tap calls goOnline.
        DatabaseReference.goOffline()
        animateLayout()
        return binding!!.root
    }

    /**
     * After returning from final results, the banner is destroyed and hidden and the flag is
     * cleared before the interstitial is shown, so this happens once per return. Both interstitial
     * callbacks bring the banner back through loadAds.
     */
    private fun checkForCallbackData() {
        if (AppUtils.isFromFinalResults) {
            requireView().findViewById<AdView>(R.id.adView)?.destroy()
            requireView().findViewById<AdView>(R.id.adView).visibility = View.GONE
            AppUtils.isFromFinalResults = false
            AppUtils.showInterstitialAd({ loadAds() }, { loadAds() })

            findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>("isFromFinalFragment")
        } else {
            loadAds()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These three steps all call requireView, which is why they run here and not in
        // onCreateView.
        setClickListeners()
        populateData()
        checkForCallbackData()
    }

    /**
     * Does nothing when no profile path is stored. It uses the locally compressed image when one
     * can be produced, and otherwise loads profile_images/<deviceID> from storage, showing ic_user
     * while loading and on error.
     */
    private fun populateData() {
        val uri = getProfileModel().profilePath
        uri?.let {
            // compressImage is called again on the next line, so the image is produced twice on
            // this path.
            if (compressImage(uri) != null) {
                requireView().findViewById<ImageView>(R.id.ivProfileImage)
                    ?.setImageBitmap(compressImage(uri))
            } else {
                GlideApp.with(requireContext())
                    .load(
                        storageManager.storageRef.child("profile_images")
                            .child(App.instance.deviceID!!)
                    )
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user)
                    .into(requireView().findViewById<ImageView>(R.id.ivProfileImage))
            }
        }

    }

    private fun setClickListeners() {
        requireView().findViewById<Button>(R.id.ibNext)?.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            storeClicked()
            navigate(MainMenuFragmentDirections.actionMainMenuFragmentToStoreFragment())
        }

        // Reopens the lobby of the stored room; the room id is passed to the navigation action as
        // a String.
        requireView().findViewById<ConstraintLayout>(R.id.vlChallengeInProgressView)
            .setOnClickListener {
                AppUtils.playButtonClickedAndVibrate(requireActivity())
                // -1 is the default meaning no previous room, so -1 leaves the tap with no effect.
                val roomId = SharedPrefUtils.readInteger("previous_room_id", -1)
                roomId.let {
                    if (it != -1) {
                        navigate(
                            MainMenuFragmentDirections.actionMainMenuFragmentToLobbyPlayersFragment(
                                it.toString()
                            )
                        )
                    }
                }
            }
        // AR support is checked before the database goes online, so an unsupported device never
        // reconnects from this tap.
        requireView().findViewById<ImageView>(R.id.ivCreateChallenge)?.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            if (checkARAvailability()) {
                DatabaseReference.goOnline()
                checkStoredRoomThenCreate()
            } else {
                Toast.makeText(requireContext(), "AR not supported", Toast.LENGTH_LONG).show()
            }
        }

        requireView().findViewById<ImageView>(R.id.ivJoinLobbey).setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            if (checkARAvailability()) {
                joinLobby()
                joinFunction()
            } else {
                Toast.makeText(requireContext(), "AR not supported", Toast.LENGTH_LONG).show()
            }
        }
        requireView().findViewById<ImageView>(R.id.ivProfileImage).setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            profile()
            navigate(
                MainMenuFragmentDirections.actionMainMenuFragmentToProfileFragment()
            )
        }
    }

    /**
     * Any state other than a supported one, including a check that is still in progress, gives
     * false, so an unfinished check also shows the "AR not supported" toast.
     */
    private fun checkARAvailability(): Boolean {
        val availability = ArCoreApk.getInstance().checkAvailability(requireContext())
        return availability.isSupported
    }

    private fun createFunction() {
        // Can be reached from asynchronous room callbacks, so it returns early when the fragment
        // is no longer attached.
        if (!isAdded) {
            return
        }
        if (CameraPermissionHelper.hasCameraPermission(requireActivity())) {
            if (isGameRunning) {
                showExitDialog()
            } else
                showDurationDialog()
        } else {
            // Request code 0 makes onRequestPermissionsResult call createFunction again once the
            // permission is granted.
            CameraPermissionHelper.requestCameraPermission(this, 0)
        }
    }

    private fun joinFunction() {
        if (!isAdded) {
            return
        }
        // Check for camera permissions.
        if (CameraPermissionHelper.hasCameraPermission(requireActivity())) {
            // Check for prior enter of name.
            val name = SharedPrefUtils.readString("key_name", "")
            // A name that is null, empty or all whitespace counts as missing and opens the name
            // dialog instead of the room dialog.
            if (name?.trim().isNullOrEmpty()) {
                showNameDialog()
            } else {
                showJoinRoomDialog(
                    name = SharedPrefUtils.readString("key_name", "")?.trim()!!,
                )
            }
        } else {
            // Request code 1 routes a granted result back to joinFunction.
            CameraPermissionHelper.requestCameraPermission(this, 1)
        }
    }

    private fun showJoinRoomDialog(name: String) {
        if (!enterRoomIdDialog.isAdded && !enterRoomIdDialog.isVisible) {
            enterRoomIdDialog.setUserName(name)
            enterRoomIdDialog.show(
                childFragmentManager,
                UserNameDialog::class.java.name
            )
        }
    }

    private fun checkStoredRoomThenCreate() {
        val roomId = SharedPrefUtils.readInteger("previous_room_id", -1)
        // No stored room (-1) goes straight on to createFunction. Otherwise the stored room's data
        // decides through checkForTimeOutAndAllResolvedAnchors, and a room that no longer exists
        // goes on to createFunction too, as no running game. Nothing runs once onPause has
        // dropped the listener.
        isGameRunning = false
        if (roomId == -1) {
            createFunction()
            return
        }
        // The identity check drops results meant for a listener from an earlier tap, as well as
        // results arriving after onPause has cleared the field.
        cloudAnchorListener = object : StorageManager.CloudAnchorIdListener {
            override fun onRoomDataAvailable(
                cloudAnchorList: List<HostedAnchor>,
                playersHashMap: HashMap<String, Player>,
                duration: Int,
                timeStamp: Long,
            ) {
                if (cloudAnchorListener === this) {
                    checkForTimeOutAndAllResolvedAnchors(cloudAnchorList, duration, timeStamp)
                }
            }
        }
        storageManager.getRoomData(
            roomId.toString(),
            cloudAnchorListener,
            object : StorageManager.RoomDeleteListener {
                // This only checks that some listener is still set, not that it is the one created
                // by this call.
                override fun onRoomDeleted() {
                    if (cloudAnchorListener != null) {
                        createFunction()
                    }
                }
            })
    }

    private fun showDurationDialog() {
        if (!setDurationDialog.isAdded && !setDurationDialog.isVisible) {
            setDurationDialog.show(
                childFragmentManager,
                SetDurationDialog::class.java.name
            )
        }
    }

    private fun showExitDialog() {
        if (!exitChallengeDialog.isAdded && !exitChallengeDialog.isVisible) {
            exitChallengeDialog.show(
                childFragmentManager,
                ExitChallengeDialog::class.java.name
            )
        }
    }

    private fun showNameDialog() {
        if (!userNameDialog.isAdded && !userNameDialog.isVisible) {
            userNameDialog.show(
                childFragmentManager,
                UserNameDialog::class.java.name
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener makes any pending room callbacks return without acting.
        cloudAnchorListener = null
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideSystemUI()
    }

    /**
     * Example: timeStamp 1_000_000 with roomDuration 5 gives expiryDate 1_000_000 + 5*60*1000 =
     * 1_300_000. Before that moment the game counts as running only if at least one anchor is
     * unresolved. Once it has passed, the stored room id is removed. Every path ends in
     * createFunction.
     */
    private fun checkForTimeOutAndAllResolvedAnchors(
        list: List<HostedAnchor>,
        roomDuration: Int,
        timeStamp: Long,
    ) {
        val expiryDate = timeStamp + (roomDuration * 60 * 1000)
        if (expiryDate > System.currentTimeMillis()) {
            if (list.isNotEmpty()) {

                val unResolvedAnchorsList = java.util.ArrayList<HostedAnchor>()

                for (anchor in list) {
                    // An anchor whose resolved flag is null counts as unresolved, just like false.
                    if (anchor.hostedAnchorResolved != true)
                        unResolvedAnchorsList.add(anchor)
                }

                if (unResolvedAnchorsList.isNotEmpty()) {
                    isGameRunning = true
                } else {
                    isGameRunning = false
                }
            } else {
                isGameRunning = false
            }
        } else {
            Timber.d("Progress View visibility gone")
            isGameRunning = false
            SharedPrefUtils.remove("previous_room_id")
        }
        createFunction()
    }

    override fun dismissDialog() {}

    /**
     * Called once the user confirms leaving the running challenge. It forgets the stored room and
     * clears the running flag before asking for the new duration.
     */
    override fun onProceedClicked() {
        SharedPrefUtils.remove("previous_room_id")
        isGameRunning = false
        showDurationDialog()
    }

    private fun loadAds() {
        // When disable_ads is true the banner is never made visible or loaded.
        if (!SharedPrefUtils.readBoolean("disable_ads", false)) {
            // The one-second delay means the view may already be gone, which is why each lookup
            // goes through view?.
            Handler().postDelayed({
                // the menu may already be left when this runs
                view?.findViewById<AdView>(R.id.adView)?.visibility = View.VISIBLE
                val adRequest: AdRequest = AdRequest.Builder().build()
                view?.findViewById<AdView>(R.id.adView)?.loadAd(adRequest)
            }, 1000)
        }
    }

    private fun animateLayout() {
        // The animation starts on the first transition and runs to its end 200 ms later. When that
        // run stops in the middle state, the listener switches to a transition from there to the
        // end state.
        binding?.mlParent?.setTransition(R.id.first)
        Handler().postDelayed({
            view?.findViewById<MotionLayout>(R.id.mlParent)?.transitionToEnd()
        }, 200)
        binding?.mlParent?.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
            ) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // An exception from switching the transition is printed and the animation stays
                // where it is.
                try {
                    if (motionLayout?.currentState == R.id.middle)
                        binding?.mlParent?.setTransition(currentId, R.id.end)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
            }

        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        results: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, results)
        // An empty results array, which a cancelled request returns, or a denial leaves both flows
        // unstarted.
        if (requestCode == 0 &&
            results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED
        ) {
            createFunction()
        } else if (requestCode == 1 &&
            results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED
        ) {
            joinFunction()
        }
    }
}
