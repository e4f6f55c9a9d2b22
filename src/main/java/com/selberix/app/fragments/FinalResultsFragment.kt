/*
 * Shows the end-of-game ranking for one room. It reads the room id and the time-out flag from
 * navigation arguments and asks the storage manager for that room's players. When the players
 * callback arrives, it fills a list sorted by items picked and shows confetti. A sound plays two
 * seconds after the view is made, and both the back icon and the system back button lead to the
 * main menu with AppUtils.isFromFinalResults set.
 */
package com.selberix.app.fragments

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.adapter.DividerItemDecoration
import com.selberix.app.adapter.FinalResultsAdapter
import com.selberix.app.helpers.AppUtils
import com.selberix.app.helpers.finishScreen
import com.selberix.app.models.Player
import com.selberix.app.storage_manager.StorageManager

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Size

class FinalResultsFragment : BaseFragment(), StorageManager.CloudPlayerListListener {

    private val args: FinalResultsFragmentArgs by navArgs()
    /**
     * Used only to build the profile image reference; the player request goes through
     * App.storageInstance directly.
     */
    private val storageManager = App.storageInstance

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_final_results, container, false)

        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context)

        // The sound is skipped if the fragment was detached during the two seconds, since
        // requireActivity would throw then.
        Handler().postDelayed({
            if (isAdded) {
                AppUtils.resultScreenSound(requireActivity())
            }
        }, 2000)

        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (isAdded) AppUtils.playButtonClickedAndVibrate(requireActivity())
            // Set before navigating, as the back callback also does; this path passes true to the
            // action, while the back callback uses the action's default argument.
            AppUtils.isFromFinalResults = true
            val action =
                FinalResultsFragmentDirections.actionFinalResultsFragmentToMainMenuFragment(true)
            navigate(action)
        }

        val itemDecoration: DividerItemDecoration =
            object : DividerItemDecoration(context, LinearLayout.VERTICAL, false) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = state.itemCount
                    // No divider after the last row: with 4 items, position 3 gets an empty offset
                    // and positions 0 to 2 get the normal one.
                    if (position == itemCount - 1) {
                        outRect.setEmpty()
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
        val drawable =
            ContextCompat.getDrawable(requireActivity(), R.drawable.line_devider)
        // Throws if the divider drawable cannot be loaded.
        itemDecoration.setDrawable(drawable!!)
        view.findViewById<RecyclerView>(R.id.list).addItemDecoration(itemDecoration)

        finishScreen()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps use the created view, so they run here and not in onCreateView; the back
        // callback is added once for each view.
        checkForTimeOut()
        retrievePlayersData()
        setOnBackListener()
    }

    private fun checkForTimeOut() {
        requireView().findViewById<TextView>(
            R.id.textView3
        ).text =
            if (args.isTimeOut) App.instance.getString(
                R.string.you_re_out_of_time
            ) else ""

    }

    private fun retrievePlayersData() {
        // Results come back through onCloudPlayersHashmapAvailable, with this fragment as the
        // listener.
        App.storageInstance.getRoomPlayers(args.roomId, this)
    }

    override fun onCloudPlayersHashmapAvailable(playersHashMap: HashMap<String, Player>) {
        notifyAdapterForNewData(playersHashMap)
    }

    private fun notifyAdapterForNewData(playersHashMap: HashMap<String, Player>) {
        showConfettiAnimations()

        // Sorting the pairs and then rebuilding a map keeps keys and players in the same order.
        // For example, {a: 3 picks, b: 7 picks} gives players [b, a] and keys [b, a], so the
        // adapter can match each player to its key by index.
        val sortedMap = playersHashMap.toList().sortedByDescending {
            it.second.pickedItemCount
        }.toMap()
        val playerModelList = sortedMap.values.toMutableList()
        val tokenKeyList = sortedMap.keys.toList()
        val imageRef = storageManager.storageRef.child("profile_images")
        val adapter = FinalResultsAdapter(playerModelList, tokenKeyList, imageRef)
        // If the callback arrives after the view is gone, view is null and these view updates are
        // skipped.
        view?.findViewById<RecyclerView>(R.id.list)?.adapter = adapter
        // Confetti still runs for an empty room; only the list is swapped for the no-player text.
        if (playersHashMap.size == 0) {
            view?.findViewById<RecyclerView>(R.id.list)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvNoPlayer)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<RecyclerView>(R.id.list)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tvNoPlayer)?.visibility = View.GONE
        }
    }

    private fun showConfettiAnimations() {
        try {
            view?.findViewById<KonfettiView>(R.id.viewKonfetti)?.build()
                ?.addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                ?.setDirection(0.0, 359.0)
                ?.setSpeed(1f, 5f)
                ?.setFadeOutEnabled(true)
                ?.setTimeToLive(2000L)
                ?.addSizes(Size(12, 5f))
                ?.setPosition(
                    -50f,
                    view?.findViewById<KonfettiView>(R.id.viewKonfetti)!!.width + 50f,
                    -50f,
                    -50f
                )
                ?.streamFor(250, 3000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setOnBackListener() {
        // Enabled from the start and tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and does not stack up when the view is recreated.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AppUtils.isFromFinalResults = true
                navigate(FinalResultsFragmentDirections.actionFinalResultsFragmentToMainMenuFragment())
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
}
