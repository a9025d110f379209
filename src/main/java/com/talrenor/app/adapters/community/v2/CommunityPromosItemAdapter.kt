/*
 * Shows community promos as one outer row containing a swipeable ViewPager2 of banners and a page
 * indicator. Each bind sizes the banner container from the first promo's aspect ratio. It then
 * gives the pager an adapter built from the current promos and links page selection to the
 * indicator. Setting promos notifies this adapter, so the row is rebound with the new list.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.talrenor.app.databinding.ItemCommunityPromosBinding
import com.talrenor.app.objects.Promo
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateMachineItem

import java.util.ArrayList

class CommunityPromosItemAdapter(
        val item: CommunityLoadingStateMachineItem,
        val onCommunityPromoClickListener: OnCommunityPromoClickListener
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var promos = ArrayList<Promo>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var promosItemAdapter = PromosItemAdapter(promos, onCommunityPromoClickListener)

    inner class ItemViewHolder(val itemBinding: ItemCommunityPromosBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            promosItemAdapter.setPromos(promos)

            itemBinding.apply {
                //set dynamic height from first element
                promos.firstOrNull()?.let { promo ->
                    val width = promo.width ?: 0
                    // A missing width or height is taken as 0.
                    val height = promo.height ?: 0

                    val displayMetrics = itemView.context.resources.displayMetrics
                    val widthPixels = displayMetrics.widthPixels
                    val params = llBannerContainer.layoutParams
                    // Height is the screen width divided by the promo's width-to-height ratio. For
                    // a 1200x600 promo on a 1080-pixel-wide screen, the ratio is 2 and the height
                    // becomes 540.
                    params.height = (widthPixels.toFloat() / (width.toFloat() / height.toFloat())).toInt()
                    llBannerContainer.layoutParams = params
                    llBannerContainer.requestLayout()
                }

                // A fresh adapter is built from the current promos on every bind and set on the
                // pager. When promos is empty, the sizing step above is skipped and the container
                // keeps its layout height.
                val adapterWithPromos = PromosItemAdapter(promos, onCommunityPromoClickListener)
                vpPromos.adapter = adapterWithPromos
                piPromos.setCount(0)
                // Each selected page position is passed to the indicator so it marks the same
                // position.
                vpPromos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        piPromos.setSelected(position)
                    }
                })
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return item.id.toLong()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemCommunityPromosBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bindItems()
    }

    /**
     * The host implements this and hands it to PromosItemAdapter; this class never calls it
     * directly.
     */
    interface OnCommunityPromoClickListener {
        fun onCommunityPromoClick(promo: Promo)
    }
}
