/*
 * Shows the lobby of one challenge room. It watches the room through StorageManager from
 * onCreateView. Each onRoomDataAvailable callback ranks the players by picked items, starts the
 * countdown once and checks whether every hidden anchor is resolved. The countdown ending and all
 * anchors resolving both navigate to the final results, with true and false respectively.
 * Cancelling goes through ExitChallengeDialog, whose onProceedClicked deletes the room.
 */
package com.selberix.app.fragments

import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.adapter.DividerItemDecoration
import com.selberix.app.adapter.FinalResultsAdapter
import com.selberix.app.dialoges.ExitChallengeDialog
import com.selberix.app.dialoges.ExitChallengeListener
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.models.HostedAnchor
import com.selberix.app.models.Player
import com.selberix.app.storage_manager.StorageManager
import timber.log.Timber

class LobbyPlayersFragment : BaseFragment(), StorageManager.CloudAnchorIdListener,
    ExitChallengeListener {
    /**
     * Built when the fragment is constructed, with this fragment as its listener. The strings come
     * from App.instance because the fragment's own getString needs an attached context, and field
     * initialisers run before attachment.
     */
    val exitChallengeDialog = ExitChallengeDialog.newInstance(this,
        App.instance.getString(R.string.alert),
        App.instance.getString(R.string.challenge_will_be_cancelled))
    /**
     * Stays null until a room update arrives with time left; once set it is never replaced, so
     * later updates do not restart the countdown.
     */
    private var timer: CountDownTimer? = null

    val args: LobbyPlayersFragmentArgs by navArgs()
    private var storageManager: StorageManager = App.storageInstance

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_lobby_players, container, false)
        DatabaseReference.goOnline()
        // Registers this fragment as the listener, so room updates arrive through
        // onRoomDataAvailable.
        storageManager.watchRoomData(args.roomId, this, null)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView?>(R.id.tvRoomId)?.text = args.roomId

        view.findViewById<RecyclerView?>(R.id.list)?.layoutManager = LinearLayoutManager(context)

        view.findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            // Leaves for the main menu without deleting the room, unlike the cancel path through
            // onProceedClicked.
            navigate(LobbyPlayersFragmentDirections.actionLobbyPlayersFragmentToMainMenuFragment())
        }

        view.findViewById<ImageView?>(R.id.ivCameraIcon)?.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            navigate(LobbyPlayersFragmentDirections.actionLobbyPlayersFragmentToViewGameObjectsFragment())
        }

        view.findViewById<ImageView?>(R.id.ivCopyLobbyId)?.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            AppUtils.setClipboard(requireActivity(), args.roomId)
            Toast.makeText(requireActivity(), getString(R.string.room_id_copied),
                Toast.LENGTH_SHORT).show()
        }

        view.findViewById<ImageView?>(R.id.ivShare)?.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireContext())
            AppUtils.shareIntent(requireActivity(), args.roomId)
        }

        view.findViewById<TextView?>(R.id.tvCancel)?.setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            // Only opens the confirmation dialog; the room is removed in onProceedClicked.
            showAlertDialog()
        }

        val listDivider: DividerItemDecoration = object : DividerItemDecoration(context,
            RecyclerView.VERTICAL,
            false) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Gives the last row no offset so no divider follows it; with three players,
                // position 2 equals itemCount 3 minus 1 and gets an empty rect.
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    // last line in the list
                    outRect.setEmpty()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }

        listDivider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.line_devider)!!)

        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(listDivider)
    }


    /**
     * Runs on every room update: the list is rebuilt each time, the countdown starts only while
     * timer is null, and the anchor check runs last, so it may navigate away right after the list
     * refresh.
     */
    override fun onRoomDataAvailable(
        cloudAnchorList: List<HostedAnchor>,
        playersHashMap: HashMap<String, Player>,
        duration: Int,
        timeStamp: Long,
    ) {
        notifyAdapterForNewData(playersHashMap)
        if (timer == null) {
            checkForTime(timeStamp, duration)
        }
        checkForAllResolvedAnchor(cloudAnchorList)
    }

    private fun checkForAllResolvedAnchor(cloudAnchorList: List<HostedAnchor>) {
        // Only anchors whose hostedAnchorResolved equals false count as still hidden, so an empty
        // anchor list also counts as all resolved.
        val hiddenObjects: List<HostedAnchor> = cloudAnchorList.filter {
            it.hostedAnchorResolved == false
        }
        if (hiddenObjects.isEmpty()) {
            Timber.d("I am triggered")

            // Room data can keep arriving after the fragment is detached, hence the isAdded check;
            // false separates this path from the timer's onFinish, which passes true.
            if (isAdded) {
                navigate(LobbyPlayersFragmentDirections
                    .actionLobbyPlayersFragmentToFinalResultsFragment(
                        args.roomId, false
                    )
                )
            }
        }
    }

    private fun checkForTime(timeStamp: Long, duration: Int) {
        // timeStamp is compared with System.currentTimeMillis and duration is scaled by 60 * 1000,
        // so they are epoch milliseconds and minutes. Example: timeStamp 1,000,000 and duration 5
        // give endTime 1,300,000; at now 1,100,000, 200,000 ms remain, ticking every 1,000 ms.
        val endTime = timeStamp + (duration * 60 * 1000)
        val remainingTime = endTime - System.currentTimeMillis()

        if (remainingTime > 0) {
            timer = object : CountDownTimer(endTime - System.currentTimeMillis(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // the view may already be gone while the fragment is on the back stack
                    view?.findViewById<TextView?>(R.id.tvTimeCount)?.text =
                        AppUtils.formatMillisecToMinutesAndSeconds(millisUntilFinished)
                }

                override fun onFinish() {
                    view?.findViewById<TextView?>(R.id.tvTimeCount)?.text =
                        getString(R.string.zero_min_sec)
                    // The timer can outlive the view, so navigation is skipped once the fragment
                    // is no longer added.
                    if (isAdded) {
                        navigate(LobbyPlayersFragmentDirections
                            .actionLobbyPlayersFragmentToFinalResultsFragment(
                                args.roomId, true
                            ))
                    }
                }
            }
            timer?.start()
        } else {
            // With no time left no timer is created, so timer stays null and this branch runs
            // again on every later update.
            view?.findViewById<TextView?>(R.id.tvTimeCount)?.text =
                getString(R.string.zero_min_sec)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown from reaching onFinish, and so navigating, after the fragment is
        // destroyed.
        timer?.cancel()
    }

    private fun notifyAdapterForNewData(playersHashMap: HashMap<String, Player>) {

        // toMap keeps the descending order, so for {a: 2, b: 5} playersList becomes [b's player,
        // a's player] and userIdList [b, a], aligned by index for the adapter. Equal counts keep
        // the HashMap's iteration order.
        val mapOfPlayersSortedByPickedCount = playersHashMap.toList()
            .sortedByDescending { (_, value) -> value.pickedItemCount }.toMap()

        val playersList: MutableList<Player> = mapOfPlayersSortedByPickedCount.values.toMutableList()
        val userIdList: List<String> = mapOfPlayersSortedByPickedCount.keys.toList()
        val profilePictureDirectoryReference = storageManager
            .storageRef
            .child("profile_images")
        val adapter = FinalResultsAdapter(playersList, userIdList, profilePictureDirectoryReference)
        // the view is gone once the lobby was left, while room data may still arrive
        view?.findViewById<RecyclerView?>(R.id.list)?.adapter = adapter

        view?.findViewById<TextView?>(R.id.tvUserCount)?.text =
            playersHashMap.size.toString()


        // An empty map swaps the list for the tvNoPlayer message, while tvUserCount shows 0.
        if (playersHashMap.isEmpty()) {
            view?.findViewById<RecyclerView?>(R.id.list)?.visibility = View.GONE
            view?.findViewById<TextView?>(R.id.tvNoPlayer)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<RecyclerView?>(R.id.list)?.visibility = View.VISIBLE
            view?.findViewById<TextView?>(R.id.tvNoPlayer)?.visibility = View.GONE
        }
    }

    private fun showAlertDialog() {
        // Stops a second tap from showing the same dialog instance again while it is already
        // added.
        if (!exitChallengeDialog.isAdded && !exitChallengeDialog.isVisible)
            exitChallengeDialog.show(childFragmentManager,
                ExitChallengeDialog::class.java.name)
    }

    override fun onProceedClicked() {

        // Marks the stored previous room id with -1 before deleting the room; toInt throws
        // NumberFormatException if roomId is not a whole number.
        SharedPrefUtils.writeInteger("previous_room_id", -1)
        storageManager.deleteRoom(args.roomId.toInt())
        findNavController().popBackStack()
    }

    override fun onDetach() {
        super.onDetach()
        // Repeats the fetch with null in place of this listener; the listener of onCreateView stays,
        // so room data can still reach this fragment after its view is gone.
        storageManager.watchRoomData(args.roomId, null, null)
    }
}
