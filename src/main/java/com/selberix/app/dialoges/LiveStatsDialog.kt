package com.selberix.app.dialoges

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.selberix.app.App
import com.selberix.app.R
import com.selberix.app.adapter.FinalResultsAdapter
import com.selberix.app.helpers.AppUtils
import com.selberix.app.models.Player

/**
 * Lists the room's players ranked by objects picked, most first, in the final results' rows.
 * playersHashMap is read each time the view is made, so the caller sets it before each show; a
 * dialog that the system makes again starts with no players.
 */
class LiveStatsDialog(var playersHashMap: HashMap<String, Player> = hashMapOf()) : BaseDialogFragment() {

    companion object {
        fun newInstance(playersHashMap: HashMap<String, Player>) = LiveStatsDialog(playersHashMap)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_live_stats, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Player ids are the keys and name the players' pictures in storage.
        val ranked =
            playersHashMap.toList().sortedByDescending { (_, value) -> value.pickedItemCount }
        view.findViewById<RecyclerView>(R.id.list).adapter = FinalResultsAdapter(
            ranked.map { it.second },
            ranked.map { it.first },
            App.storageInstance.storageRef.child("profile_images")
        )
        view.findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            AppUtils.playButtonClickedAndVibrate(requireActivity())
            dismiss()
        }
    }
}
