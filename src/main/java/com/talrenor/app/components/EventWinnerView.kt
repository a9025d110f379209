/*
 * A winner row that shows a name, a place number, a formatted time and an avatar, each set by its
 * own call. It also sets a click that opens that user's profile through the given NavController.
 * The setters are independent and can run in any order.
 */
package com.talrenor.app.components

import agency.tango.android.avatarview.AvatarPlaceholder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemEventWinnerBinding
import com.talrenor.app.objects.User
import com.squareup.picasso.Picasso
import java.util.Date

class EventWinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ItemEventWinnerBinding = ItemEventWinnerBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun setWinnerName(name: String) {
        binding.tvWinnerName.text = name
    }

    @SuppressLint("SetTextI18n")
    fun setWinnerTime(time: Long) {
        // The text is cleared first, so a zero or negative time leaves the field empty instead of
        // showing stale text.
        binding.tvWinnerTime.text = null
        if (time > 0) {
            // time is in seconds
            binding.tvWinnerTime.text = Formatter.timeFullFormat_ztz.format(Date(time * 1000))
        }
    }

    @SuppressLint("SetTextI18n")
    fun setWinnerPlace(place: Int) {
        binding.tvPlaceNumber.text = place.toString()
    }

    fun setWinnerAvatar(avatarUrl: String?, name: String?) {
        Picasso.get()
            .load(avatarUrl)
            .placeholder(AvatarPlaceholder(name))
            .fit()
            .centerCrop()
            .into(binding.ivUserAvatar)
    }

    fun setOnItemClickListener(navController: NavController, userId: Int) {
        // This replaces any earlier click listener. Each click builds a fresh bundle whose User
        // holds only the id.
        setOnClickListener {
            var bundle = Bundle()
            bundle.putSerializable("user", User(userId, null, null))
            bundle.putBoolean("isChildFragment", true)
            navController.navigate(R.id.action_eventFragment_to_main_profile, bundle)
        }
    }
}
