/*
 * Shows a single-choice picker over a fixed list of items, each row with an icon and a title. The
 * selection lives in selectedPosition, which holds an item id rather than a row index. A tap
 * reports that id to the listener, stores it, and redraws every row so that exactly the matching
 * row carries the selected background.
 */
package com.selberix.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.selberix.app.R
import com.selberix.app.fragments.dummy.DummyContent

class ChooseObjectAdapter(
        private var selectedPosition: Int,
       private val values: List<DummyContent.DummyItemStore>,
        private val chooseObjectAdapterClickListener:ChooseObjectAdapterClickListener,
) : RecyclerView.Adapter<ChooseObjectAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {


        val view= LayoutInflater.from(parent.context)
                .inflate(R.layout.choose_bought_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]

        holder.drawable.setImageResource(item.drawableId)
        holder.tvName.text=item.tittle
        // selectedPosition holds the id of the selected item
        if(item.id==selectedPosition)
        {
            holder.mainView.setBackgroundResource(R.drawable.ic_selected)

        }
        else
            holder.mainView.setBackgroundResource(R.drawable.ic_deselect)
        holder.itemView.setOnClickListener {
            chooseObjectAdapterClickListener.onItemSelected(item.id)
            // The id is stored after the listener call, so the listener runs while the previous
            // selection is still recorded here.
            selectedPosition=item.id
            // A full refresh is needed because the old row and the new row both change background;
            // refreshing only the tapped row would leave the old highlight in place.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = values.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val drawable: ImageView = view.findViewById(R.id.ivDrawable)
        val tvName:TextView=view.findViewById(R.id.tvName)
        val mainView:ConstraintLayout=view.findViewById(R.id.mainView)
    }
    }
