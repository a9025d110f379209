package com.talrenor.app.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.daimajia.slider.library.SliderTypes.BaseSliderView

// A page of the home screen's banner slider: only the banner image, the whole page clickable
class BannerSliderView(context: Context) : BaseSliderView(context) {

    override fun getView(): View {
        val imageView = AppCompatImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        bindEventAndShow(imageView, imageView)
        return imageView
    }
}
