package com.talrenor.app.common

import androidx.navigation.NavOptions
import com.talrenor.app.R

// Options for navigating straight to a destination (not through an action): the screen fades in and out
object NavigationOptions {

    fun getNavOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.fade_in)
        .setExitAnim(R.anim.fade_out)
        .setPopEnterAnim(R.anim.fade_in)
        .setPopExitAnim(R.anim.fade_out)
        .build()
}
