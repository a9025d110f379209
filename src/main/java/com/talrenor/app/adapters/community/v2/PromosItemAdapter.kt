/*
 * Shows a list of promos, each as an image loaded by Picasso while a progress bar covers it, and
 * passes the tapped promo to the click listener. The list is replaced as a whole through
 * setPromos, which redraws every row. The adapter keeps the caller's list reference rather than a
 * copy.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemCommunityPromoBinding
import com.talrenor.app.objects.Promo

import java.util.ArrayList

class PromosItemAdapter(
        private var promos: ArrayList<Promo>,
        private val onCommunityPromoClickListener: CommunityPromosItemAdapter.OnCommunityPromoClickListener) :
        RecyclerView.Adapter<PromosItemAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(private val itemBinding: ItemCommunityPromoBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(promo: Promo) {
            // The bar is shown on every bind because the holder may be recycled from a row whose
            // load already hid it. Both Picasso callbacks hide it again, so a failed load does not
            // leave it spinning.
            itemBinding.progressBar.visibility = View.VISIBLE
            Picasso.get()
                    .load(promo.image)
                    .fit()
                    .centerCrop()
                    .into(itemBinding.ivPromo, object : Callback {
                        override fun onSuccess() {
                            itemBinding.progressBar.visibility = View.GONE
                        }

                        override fun onError(e: Exception?) {
                            itemBinding.progressBar.visibility = View.GONE
                        }
                    })
            itemBinding.root.setOnClickListener {
                onCommunityPromoClickListener.onCommunityPromoClick(promo)
            }
        }
    }

    fun setPromos(promos: ArrayList<Promo>) {
        this.promos = promos
        // Any replacement redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return promos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemCommunityPromoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(promos[position])
    }
}
