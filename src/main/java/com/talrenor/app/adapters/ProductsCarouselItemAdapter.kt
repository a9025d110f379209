/*
 * Binds a list of Product items into carousel cards. Each card shows a cover image, title and
 * description, plus an optional coloured label chip, an optional start-date chip and an optional
 * discount tag. Each optional element is first reset to hidden and then shown only when the
 * product carries the data, because holders are reused across products. Taps on the card or on
 * either chip all report the same product to onProductClickListener, and assigning products
 * refreshes the whole list.
 */
package com.talrenor.app.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemProductCarouselBinding
import com.talrenor.app.objects.DiscountType
import com.talrenor.app.objects.Product
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * The click lambdas read this property when tapped, so replacing it also affects rows already
 * bound.
 */
class ProductsCarouselItemAdapter(var onProductClickListener: OnProductClickListener?) :
    RecyclerView.Adapter<ProductsCarouselItemAdapter.ItemViewHolder>() {

    var products: ArrayList<Product> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ItemViewHolder(val itemBinding: ItemProductCarouselBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(product: Product?) {
            if (product?.recommended == true) {
                itemBinding.cvRecommendedView.visibility = View.VISIBLE
            } else {
                itemBinding.cvRecommendedView.visibility = View.GONE
            }

            // The progress bar is hidden whether the image loads or fails, so a broken cover URL
            // still leaves the spinner gone.
            Picasso.get().load(product?.cover_image).into(itemBinding.ivProductImage, object :
                Callback {
                override fun onSuccess() {
                    itemBinding.progressBar.hide()
                }

                override fun onError(e: Exception?) {
                    itemBinding.progressBar.hide()
                }
            })
            itemBinding.tvProductTitle.text = product?.title
            itemBinding.tvProductDescription.text = product?.description

            itemBinding.chProductLabel.visibility = View.GONE
            if (product?.label != null) {
                itemBinding.chProductLabel.visibility = View.VISIBLE
                itemBinding.chProductLabel.text = product.label.text
                if (product.label.color != null) {
                    // Color.parseColor throws on strings it cannot read. Such a colour is ignored,
                    // and the chip keeps whatever background it already had.
                    try {
                        itemBinding.chProductLabel.setChipBackgroundColor(
                            ColorStateList.valueOf(Color.parseColor(product.label.color))
                        )
                    } catch (_: Exception) {
                    }
                }
            }

            itemBinding.chStartedAtLabel.visibility = View.GONE
            if (product?.started_at != null) {
                itemBinding.chStartedAtLabel.visibility = View.VISIBLE
                val date = Formatter.serverDateFormat.parse(product.started_at)
                // The chip text is set only when the parse yields a date: the start string, then a
                // space, then the short-format date.
                date?.let {
                    itemBinding.chStartedAtLabel.text =
                        itemView.resources.getString(R.string.start) + " " + Formatter.dateShortFormat.format(
                            it
                        )
                }
            }

            itemBinding.cvProduct.setOnClickListener {
                onProductClickListener?.onProductClick(product)
            }
            // Setting the same handler on both chips means a tap on a chip reports the product
            // just as a card tap does.
            itemBinding.chProductLabel.setOnClickListener {
                onProductClickListener?.onProductClick(product)
            }
            itemBinding.chStartedAtLabel.setOnClickListener {
                onProductClickListener?.onProductClick(product)
            }

            itemBinding.vDiscountTag.visibility = View.GONE
            itemBinding.tvDiscountValue.text = null
            // The tag shows only when both the discount and its value exist and the type is
            // fixed_amount or percent. For example, a percent discount of 15 reads -15%, and a
            // fixed amount of 300 reads -300 followed by the currency sign.
            product?.promocode?.discount?.let { discount ->
                discount.value?.toInt()?.let { value ->
                    when (discount.type) {
                        DiscountType.fixed_amount -> {
                            itemBinding.tvDiscountValue.text = "-$value${'\u20BD'}"
                            itemBinding.vDiscountTag.visibility = View.VISIBLE
                        }
                        DiscountType.percent -> {
                            itemBinding.tvDiscountValue.text = "-$value%"
                            itemBinding.vDiscountTag.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemProductCarouselBinding.inflate(inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(products[position])
    }

    interface OnProductClickListener {
        fun onProductClick(product: Product?)
    }
}
