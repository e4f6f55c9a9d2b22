/*
 * Shows store entries, each with an icon, a label and a buy button. Entries with the cash or ball
 * SKU are fixed rows with their own string, icon and no button. Every other entry reads its
 * billing SkuDetails: owned SKUs show the title with the button hidden, and the rest show the
 * price with the button visible. Button taps hand the row's model and position to clickLister.
 */
package com.selberix.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selberix.app.R
import com.selberix.app.models.StoreItemModel

class MyItemRecyclerViewAdapter(
    var values: List<StoreItemModel>,
    val clickLister:(StoreItemModel,Int)->Unit

) : RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder>() {
    /**
     * Holds the SKU strings the user already owns and is replaced from outside. Assigning it does
     * not refresh rows, so the caller must notify the adapter before existing rows reflect it.
     */
    var alreadyPurchaseItems: List<String> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.store_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model=values[position]

    when(model.itemSku)
    {
        "com.selberix.cash"->
        {   holder.btnBuy.visibility=View.GONE
            holder.tvName.text=holder.btnBuy.resources.getString(R.string.cash)
            holder.drawable.setImageResource(R.drawable.ic_cash)}

        "com.selberix.ball"->
        {
            holder.btnBuy.visibility=View.GONE
            holder.tvName.text=holder.btnBuy.resources.getString(R.string.ball)
            holder.drawable.setImageResource(R.drawable.football)
        }
        else->
        {
            // Any entry other than cash or ball must carry skuDetails, otherwise the !! throws
            // during binding.
            if(alreadyPurchaseItems.contains(model.skuDetails!!.sku))
            {
                holder.btnBuy.visibility=View.GONE
                holder.tvName.text=model.skuDetails.title
            }
            else
            {
                holder.btnBuy.visibility=View.VISIBLE
                // For an unowned item, the label shows the price instead of the title.
                holder.tvName.text=model.skuDetails.price
            }

             setImageDrawable(holder,model.skuDetails.sku)

        }
    }
        // The listener is attached on every bind and reads values at the bound position when
        // tapped. While the button is GONE it cannot be tapped.
        holder.btnBuy.setOnClickListener(){clickLister(values[position],position)}
    }




         /**
          * Maps a SKU to its icon. Any SKU not listed falls back to the cash icon.
          */
         private fun setImageDrawable(holder: ViewHolder, sku:String)
         {
         when(sku)
         {
             "com.selberix.treasure"-> holder.drawable.setImageResource(R.drawable.treasure)
             "com.selberix.giftbox"->holder.drawable.setImageResource(R.drawable.ic_gift)
             "com.selberix.goldbar"->holder.drawable.setImageResource(R.drawable.ic_gb)
             "com.selberix.crowns"->holder.drawable.setImageResource(R.drawable.ic_crown)
             "com.selberix.cat"->holder.drawable.setImageResource(R.drawable.ic_cat)
             "com.selberix.key"->holder.drawable.setImageResource(R.drawable.key)
             "com.selberix.ball"->holder.drawable.setImageResource(R.drawable.football)
             "com.selberix.cash"->holder.drawable.setImageResource(R.drawable.ic_cash)
             "com.selberix.tree"->holder.drawable.setImageResource(R.drawable.tree)
             else->holder.drawable.setImageResource(R.drawable.ic_cash)
         }

        }

    override fun getItemCount(): Int = values.size



    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val drawable: ImageView = view.findViewById(R.id.ivDrawable)
        val tvName: TextView = view.findViewById(R.id.tvName)
        val btnBuy: TextView = view.findViewById(R.id.ibNext)
    }




}
