/*
 * Shows a prompt for signed-out users, taking its icon text, title, description and both button
 * labels from XML attributes. After setOnClickListeners is called, login navigates to the given
 * destination. Register navigates to the same destination with the argument openFor set to
 * OpenFor.register.
 */
package com.talrenor.app.components

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.navigation.NavController
import com.talrenor.app.R
import com.talrenor.app.databinding.UnauthorizedUserViewBinding
import com.talrenor.app.fragments.OpenFor

class UnauthorizedUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = UnauthorizedUserViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnClickListeners(navController: NavController, navigationId: Int) {
        binding.btnLogin.setOnClickListener { navController.navigate(navigationId) }
        binding.btnRegister.setOnClickListener {
            navController.navigate(navigationId, Bundle().also { it.putSerializable("openFor", OpenFor.register) })
        }
    }

    init {
        // Attributes are read by index 0 to 4, so each index must match its position in
        // R.styleable.UnauthorizedUserView. An attribute that is not set gives null text.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.UnauthorizedUserView)
        val iconText = arr.getString(0)
        val titleText = arr.getString(4)
        val descriptionText = arr.getString(3)
        val signInButtonText = arr.getString(1)
        val signUpButtonText = arr.getString(2)
        arr.recycle()

        binding.tvUnauthIcon.text = iconText
        binding.tvUnauthTitle.text = titleText
        binding.tvUnauthText.text = descriptionText
        binding.btnLogin.text = signInButtonText
        binding.btnRegister.text = signUpButtonText
        // This must run after the label is set, because setUnderlined only wraps the text the
        // button holds at that moment.
        binding.btnRegister.setUnderlined()
    }
}
