/*
 * Shows a card for one coach: assigning coach loads the coach's training-type icon with Picasso
 * into the image view and puts the coach's description in the title. Tapping either the card or
 * the consultation button sends the coach's contact link URL to onProfileClickListener. If the
 * coach, its link, the URL or the listener is null, nothing is sent.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import com.talrenor.app.adapters.v3.ProfileItemAdapter
import com.talrenor.app.databinding.TrainerBannerViewBinding
import com.talrenor.app.objects.Coach
import com.squareup.picasso.Picasso

class TrainerBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MaterialCardView(context, attrs, defStyle) {

    internal val binding = TrainerBannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.setOnClickListener {
            coach?.contact_link?.url?.let { url ->
                onProfileClickListener?.onGetConsultationClick(url)
            }
        }
        binding.btnGetConsultation.setOnClickListener {
            coach?.contact_link?.url?.let { url ->
                onProfileClickListener?.onGetConsultationClick(url)
            }
        }
    }

    var onProfileClickListener: ProfileItemAdapter.OnProfileClickListener? = null
    var coach: Coach? = null
        set(value) {
            // The click listeners read this field when a tap happens, so assigning a new coach
            // changes the URL they send without registering them again.
            field = value

            Picasso.get()
                .load(value?.training_type?.icon?.url)
                .into(binding.ivTrainerActivity)

            binding.tvTrainerTitle.text = value?.description
        }
}
