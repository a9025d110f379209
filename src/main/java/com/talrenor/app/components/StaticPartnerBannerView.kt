/*
 * Shows a partner banner with a logo loaded through Picasso, the button text as its title, and a
 * card that opens the button's URL in an ACTION_VIEW intent. The property setter does all of the
 * work and attaches a new click listener on each assignment.
 */
package com.talrenor.app.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talrenor.app.databinding.StaticSneakersPartnerBannerBinding
import com.talrenor.app.objects.PartnerBanner
import com.squareup.picasso.Picasso

class StaticPartnerBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = StaticSneakersPartnerBannerBinding.inflate(LayoutInflater.from(context), this, true)

    var partnerBanner: PartnerBanner? = null
        set(value) {
            field = value

            Picasso
                .get()
                .load(value?.logo?.url)
                .into(binding.ivPartnerLogo)

            binding.tvBannerTitle.text = value?.button?.text
            binding.cvPartnerBanner.setOnClickListener {
                // partnerBanner is read when the card is tapped, not when it is assigned; if there
                // is no URL, the tap does nothing.
                val url = partnerBanner?.button?.url ?: return@setOnClickListener
                val uri: Uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
        }
}
