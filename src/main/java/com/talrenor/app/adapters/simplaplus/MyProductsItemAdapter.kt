/*
 * Lists the user's product usages as rows with cover image, name and summary, and always ends with
 * one add-product button row. A position below the list size gets a product row and the last
 * position gets the button, so an empty list shows the button alone. Product taps and the button
 * tap go to the two methods of OnMyProductClickListener.
 */
package com.talrenor.app.adapters.simplaplus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemAddProductButtonBinding
import com.talrenor.app.databinding.ItemMyProductBinding
import com.talrenor.app.objects.ProductUsage

class MyProductsItemAdapter(val onMyProductClickListener: OnMyProductClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_PRODUCT = 0
        const val VIEW_TYPE_ADD_PRODUCT = 1
    }

    /**
     * Only assigning a new list redraws the rows; adding to or removing from this list in place
     * does not notify the view.
     */
    var productUsages: ArrayList<ProductUsage> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ItemViewHolder(private val itemBinding: ItemMyProductBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(productUsage: ProductUsage) {
            val product = productUsage.product
            val url = product?.cover_image?.url
            // Without a cover URL the image is cleared; otherwise a reused row would still show
            // the previous product's cover.
            if (!url.isNullOrEmpty()) {
                Picasso.get().load(url).into(itemBinding.ivProductImage)
            } else {
                itemBinding.ivProductImage.setImageDrawable(null)
            }
            itemBinding.tvProductName.text = product?.name
            itemBinding.tvProductDescription.text = product?.summary
            // The usage carries no progress value: the progress ring stays hidden
            itemBinding.tvProgress.visibility = View.GONE
            itemBinding.vCircularProgress.visibility = View.GONE
            itemBinding.root.setOnClickListener {
                onMyProductClickListener.onProductUsageClick(productUsage)
            }
        }
    }

    inner class AddProductViewHolder(private val itemBinding: ItemAddProductButtonBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            itemBinding.btnAddProduct.setOnClickListener {
                onMyProductClickListener.onAddProductClick()
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (position < productUsages.size) VIEW_TYPE_PRODUCT else VIEW_TYPE_ADD_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_PRODUCT) {
            ItemViewHolder(ItemMyProductBinding.inflate(inflater, parent, false))
        } else {
            AddProductViewHolder(ItemAddProductButtonBinding.inflate(inflater, parent, false))
        }
    }

    // The products, then the "add product" button
    override fun getItemCount(): Int = productUsages.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The button row has no list entry, so only product holders index into productUsages.
        when (holder) {
            is ItemViewHolder -> holder.bindItems(productUsages[position])
            is AddProductViewHolder -> holder.bindItems()
        }
    }

    interface OnMyProductClickListener {
        fun onProductUsageClick(productUsage: ProductUsage?)
        fun onAddProductClick()
    }
}
