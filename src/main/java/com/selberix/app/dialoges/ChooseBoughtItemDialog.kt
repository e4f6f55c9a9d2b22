/*
 * Shows a two-column grid of objects the user may pick, and hands the chosen position to an
 * OnObjectSelected. The grid lists an item when its SKU appears in the stored purchase string, or
 * when it is a cash or ball SKU. A pick calls the listener, then objectSwitchedInCreateChallenge,
 * then dismisses the dialog. The window stays unfocusable until the dialog is shown. It copies the
 * activity's system UI visibility, and in onStart it is stretched to full width over a transparent
 * background.
 */
package com.selberix.app.dialoges

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.graphics.drawable.ColorDrawable

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selberix.app.R
import com.selberix.app.adapter.ChooseObjectAdapter
import com.selberix.app.adapter.ChooseObjectAdapterClickListener
import com.selberix.app.fragments.dummy.DummyContent
import com.selberix.app.fragments.dummy.DummyContent.DummyItemStore
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.helpers.objectSwitchedInCreateChallenge

/**
 * selectedPosition is read only when the adapter is built in onViewCreated, so it must be set
 * before the view is created.
 */
class ChooseBoughtItemDialog(
    private val listener: OnObjectSelected? = null,
    private var selectedPosition: Int = 0
) : BaseDialogFragment(), ChooseObjectAdapterClickListener {
    // A dialog that the system makes again has no listener: the fragment that showed it is one.
    private val onObjectSelectedListener get() = listener ?: parentFragment as OnObjectSelected

    /**
     * Same as calling the constructor; it passes on no arguments through a Bundle.
     */
    companion object {
        fun newInstance(
            onObjectSelected: OnObjectSelected,
            selectedPosition: Int
        ) = ChooseBoughtItemDialog(onObjectSelected, selectedPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window changes are made here, before the view is returned and before the dialog
        // appears.
        adjustTheSystemUI()
        return inflater.inflate(R.layout.dialog_choose_bought_item, container, false)
    }

    /**
     * Has no effect on an adapter that already exists; a new value is used only the next time the
     * view is created.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set the adapter
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager =
            GridLayoutManager(context, 2)

        // The check below is a substring match on this whole string. The !! throws if the stored
        // value is null.
        val boughtItem =
            SharedPrefUtils.readString("already_purchased_items", "") //List of items already purchased by user

        //Items selected from shop. It show collect items in 2 cases: 1) Items already bought 2)Cash and ball.
        val collectObjectList = arrayListOf<DummyItemStore>()
        // Items keep the order of populateChooseObject, and those that fail the check are dropped,
        // so positions count within the shorter list.
        DummyContent.populateChooseObject().forEach { collectItem ->
            if (boughtItem!!.contains(collectItem.productSku) || collectItem.productSku.contains(
                    "com.selberix.cash"
                ) || collectItem.productSku.contains("com.selberix.ball")
            ) {
                collectObjectList.add(collectItem)
            }
        }


        // selectedPosition is passed together with the filtered list, so it should index into that
        // list.
        val chooseObjectAdapter =
            ChooseObjectAdapter(
                selectedPosition = selectedPosition,
                values = collectObjectList,
                chooseObjectAdapterClickListener = this
            )

        requireView().findViewById<RecyclerView>(R.id.list).adapter = chooseObjectAdapter
    }

    override fun onStart() {
        super.onStart()
        // Full width and content height; the transparent background lets the layout's own shape
        // show instead of the default dialog frame.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }


    @SuppressLint("CommitTransaction")
    override fun onItemSelected(position: Int) {
        try {
            // This throws if there is no listener and the parent fragment is not an
            // OnObjectSelected. The catch then skips the next two steps, and the dialog stays
            // open.
            onObjectSelectedListener.onItemSelected(value = position)
            objectSwitchedInCreateChallenge()
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun adjustTheSystemUI() {
        /** Not focusable until shown; takes over the activity's system UI visibility */
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // Copying the flags means any bars the activity hides stay hidden while this window is in
        // front.
        dialog?.window?.decorView?.let { decorView ->
            decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        }
        // Runs once the window has been added. Clearing the flag alone would not reach the live
        // window, so updateViewLayout pushes the changed attributes to the window manager.
        dialog?.setOnShowListener {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val windowManager =
                requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.updateViewLayout(
                dialog?.window?.decorView,
                dialog?.window?.attributes
            )
        }

    }
}
