/*
 * Shows final results as a numbered list of players, each with a name, a picked-item count and an
 * avatar. Player data comes from values, and the avatar's storage path comes from keys at the same
 * index. The two lists are read in parallel, so keys needs at least as many entries as values.
 */
package com.selberix.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.StorageReference
import com.selberix.app.GlideApp
import com.selberix.app.R
import com.selberix.app.models.Player

class FinalResultsAdapter(
        private val values: List<Player>,
        private val keys:List<String>,
        private val storageReference: StorageReference
) :RecyclerView.Adapter<FinalResultsAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view= LayoutInflater.from(parent.context)
                .inflate(R.layout.final_results_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.tvName.text=item.playerName
        // The count is prefixed with "x", so a count of 3 reads "x3".
        holder.tvCount.text="x${item.pickedItemCount}"
        // The rank is one-based, so position 0 shows "1".
        holder.tvId.text=(position+1).toString()

        // The avatar is fetched from the Firebase Storage child named by keys[position]. Disk
        // caching is off, so the image is requested again rather than served from disk. The user
        // icon is shown while loading and on failure.
        GlideApp.with(holder.tvId.context).load(storageReference.child(keys[position]))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(R.drawable.ic_user)
            .placeholder(R.drawable.ic_user)
            .into(holder.drawable)


    }

    override fun getItemCount(): Int = values.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val drawable: ImageView = view.findViewById(R.id.ivIcon)
    val tvId: TextView =view.findViewById(R.id.tvId)
        val tvName: TextView = view.findViewById(R.id.tvTittle)
        val tvCount: TextView = view.findViewById(R.id.tvCount)
    }

}
