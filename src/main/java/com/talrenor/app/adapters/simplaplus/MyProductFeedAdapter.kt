/*
 * Shows a product feed in which adapter position 0 is a header built from productUsage and
 * productFilterValue, and every later position p shows items[p - 1]. Changes to the header state
 * redraw only row 0. List changes and per-item updates add one to the list index to get the
 * adapter position. Header buttons and item taps go to two separate listener interfaces supplied
 * by the owner. Items of type planned_training and education_article take their text from their
 * nested objects when those are present.
 */
package com.talrenor.app.adapters.simplaplus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemMyProductFeedBinding
import com.talrenor.app.databinding.ItemMyProductFeedHeaderBinding
import com.talrenor.app.objects.ProductUsage
import com.talrenor.app.objects.events.EducationArticle
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.objects.events.PlannedTraining

class MyProductFeedAdapter(
    val onProductFeedHeaderClickListener: OnProductFeedHeaderClickListener,
    val onProductFeedItemClickListener: OnProductFeedItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Holds only the feed entries; the header has no slot here, so list index i is adapter
     * position i + 1.
     */
    private var items: ArrayList<EventItem> = ArrayList()

    /**
     * Assigning either header field rebinds only position 0 and leaves the feed rows untouched.
     */
    var productUsage: ProductUsage? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var productFilterValue: String? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    fun setItems(items: ArrayList<EventItem>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter. The
        // EventItem objects are shared, not copied.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    fun clear() {
        // Empties the feed, but the header stays, so the count drops to 1.
        items.clear()
        notifyDataSetChanged()
    }

    fun addData(items: ArrayList<EventItem>) {
        // The +1 skips the header: with 3 items at positions 1 to 3, adding 2 notifies positions 4
        // and 5.
        val start = this.items.size + 1
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun updatePlannedTraining(plannedTraining: PlannedTraining) {
        // Finds the first entry whose nested training has the same training_id, replaces that
        // nested object in place and redraws the row. When nothing matches, nothing happens.
        val index = items.indexOfFirst { it.planned_training?.training_id == plannedTraining.training_id }
        if (index >= 0) {
            items[index].planned_training = plannedTraining
            notifyItemChanged(index + 1)
        }
    }

    fun updateEducationArticle(educationArticle: EducationArticle) {
        // Same lookup as for trainings, keyed on article_id; the +1 again accounts for the header.
        val index = items.indexOfFirst { it.education_article?.article_id == educationArticle.article_id }
        if (index >= 0) {
            items[index].education_article = educationArticle
            notifyItemChanged(index + 1)
        }
    }

    inner class HeaderViewHolder(private val itemBinding: ItemMyProductFeedHeaderBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            val product = productUsage?.product
            val url = product?.cover_image?.url
            if (!url.isNullOrEmpty()) {
                Picasso.get().load(url).into(itemBinding.ivProductImage)
            }
            itemBinding.tvProductName.text = product?.name
            // The usage carries no progress value: the progress ring stays hidden
            itemBinding.tvProgress.visibility = View.GONE
            itemBinding.vCircularProgress.visibility = View.GONE
            // The badge shows whenever a filter value is set, even an empty string; only null
            // hides it.
            itemBinding.cvFilterBadge.visibility = if (productFilterValue != null) View.VISIBLE else View.GONE
            itemBinding.btnAboutProduct.setOnClickListener {
                onProductFeedHeaderClickListener.onProductAboutButtonClick()
            }
            itemBinding.btnFeedItemsFilter.setOnClickListener {
                onProductFeedHeaderClickListener.onProductFilterButtonClick(itemBinding.btnFeedItemsFilter)
            }
        }
    }

    inner class ItemViewHolder(private val itemBinding: ItemMyProductFeedBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            // Dispatches on the type string. A training uses its nested title and summary, falling
            // back to the item's own. An article takes only its title from the nested object. Any
            // other type shows the item's fields and clears the type icon, so a recycled row does
            // not keep an old one.
            when (item.type) {
                "planned_training" -> {
                    itemBinding.tvProductTitle.text = item.planned_training?.title ?: item.title
                    itemBinding.tvProductDescription.text = item.planned_training?.summary ?: item.summary
                    itemBinding.ivProductTypeImage.setImageResource(R.drawable.ic_training)
                }
                "education_article" -> {
                    itemBinding.tvProductTitle.text = item.education_article?.title ?: item.title
                    itemBinding.tvProductDescription.text = item.summary
                    itemBinding.ivProductTypeImage.setImageResource(R.drawable.ic_reading)
                }
                else -> {
                    itemBinding.tvProductTitle.text = item.title
                    itemBinding.tvProductDescription.text = item.summary
                    itemBinding.ivProductTypeImage.setImageDrawable(null)
                }
            }
            val url = item.image?.url
            // The image card is hidden when the URL is null or empty and shown again otherwise,
            // since rows are reused across items.
            if (!url.isNullOrEmpty()) {
                itemBinding.cvProductImage.visibility = View.VISIBLE
                Picasso.get().load(url).into(itemBinding.ivProductImage)
            } else {
                itemBinding.cvProductImage.visibility = View.GONE
            }
            itemBinding.root.setOnClickListener {
                onProductFeedItemClickListener.onProductFeedItemClick(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(ItemMyProductFeedHeaderBinding.inflate(inflater, parent, false))
        } else {
            ItemViewHolder(ItemMyProductFeedBinding.inflate(inflater, parent, false))
        }
    }

    // The product header, then the feed items
    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Feed rows read items[position - 1]. Position 0 never reaches ItemViewHolder because
        // getItemViewType gives it the header type.
        when (holder) {
            is HeaderViewHolder -> holder.bindItems()
            is ItemViewHolder -> holder.bindItems(items[position - 1])
        }
    }

    interface OnProductFeedHeaderClickListener {
        fun onProductAboutButtonClick()
        fun onProductFilterButtonClick(filterButton: MaterialButton)
    }

    interface OnProductFeedItemClickListener {
        fun onProductFeedItemClick(item: EventItem)
    }
}
