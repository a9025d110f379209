package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.talrenor.app.objects.Brand

// The sizes grid of one brand: the brand's chip above the grid and a button to remove the brand
class BrandSizesGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SneakersSizesGridView(context, attrs, defStyle) {

    interface OnRemoveBrandClickListener {
        fun onRemoveBrandClick(brandView: BrandSizesGridView)
    }

    private var selectedBrand: Brand? = null

    val brand: Brand?
        get() = selectedBrand

    private var onRemoveBrandClickListener: OnRemoveBrandClickListener? = null

    init {
        binding.btnRemoveBrand.setOnClickListener {
            onRemoveBrandClickListener?.onRemoveBrandClick(this)
        }
    }

    fun setBrand(brand: Brand) {
        selectedBrand = brand
        binding.chBrand.text = brand.name
        binding.chBrand.visibility = View.VISIBLE
        binding.flBrand.visibility = View.VISIBLE
        // the sizes views tell which brand a picked size belongs to
        binding.ssvUS.brand = brand
        binding.ssvUK.brand = brand
        binding.ssvRUS.brand = brand
        binding.ssvEUR.brand = brand
        binding.ssvCM.brand = brand
    }

    fun setOnRemoveBrandClickListener(listener: OnRemoveBrandClickListener?) {
        onRemoveBrandClickListener = listener
    }
}
