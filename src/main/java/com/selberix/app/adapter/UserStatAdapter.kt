/*
 * Shows a read-only list of statistics, one row per item, with the item's title beside its count.
 * Binding only copies the two fields into their text views, and the adapter keeps no selection or
 * click state.
 */
package com.selberix.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selberix.app.R
import com.selberix.app.fragments.dummy.DummyContent

class UserStatAdapter(
        private val values: List<DummyContent.StatsDummyItem>
) : RecyclerView.Adapter<UserStatAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view= LayoutInflater.from(parent.context)
                .inflate(R.layout.user_stats_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]

        holder.tvName.text=item.tittle
        // The count is shown as a plain decimal string, so 12 reads "12".
        holder.tvCount.text=item.count.toString()
    }

    override fun getItemCount(): Int = values.size

    /**
     * It is declared without inner, so holders keep no reference to the adapter.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        val tvName: TextView = view.findViewById(R.id.tvTittle)
        val tvCount: TextView = view.findViewById(R.id.tvCount)


    }

}
