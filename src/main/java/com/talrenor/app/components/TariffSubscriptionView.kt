/*
 * Binds one TariffSubscription into a card and reports a tap on the card to a single listener,
 * passing this view. Setting subscription refills the type, price, per-period amount and discount
 * texts. Selection only changes the card's outline color. The init block sets the outline width
 * and starts the card unselected.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemTariffSubscriptionBinding
import com.talrenor.app.fragments.simplaplus.TariffSubscription

// One subscription period of a tariff plan: monthly price, amount per period and discount; the selected one is outlined
class TariffSubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface OnTariffSubscriptionClickListener {
        fun onTariffSubscriptionClick(subscriptionView: TariffSubscriptionView)
    }

    /**
     * Declared before the init block, which uses the binding, so it is created first.
     */
    private val binding = ItemTariffSubscriptionBinding.inflate(LayoutInflater.from(context), this, true)

    private var onTariffSubscriptionClickListener: OnTariffSubscriptionClickListener? = null

    var subscription: TariffSubscription? = null
        set(value) {
            field = value
            binding.tvSubscriptionType.text = value?.type
            // A null subscription clears the price and amount texts. The numbers are formatted
            // with the shared pulseZoneFormat and get a fixed suffix.
            binding.tvSubscriptionPrice.text = value?.let { "${Formatter.pulseZoneFormat.format(it.price)}₽/мес" }
            binding.tvSubscriptionYearAmount.text = value?.let { "${Formatter.pulseZoneFormat.format(it.yearAmount)}₽" }
            // A missing discount counts as 0, which hides the discount label. The label text is
            // set either way.
            val discount = value?.discount ?: 0.0
            binding.tvSubscriptionDiscount.visibility = if (discount > 0) View.VISIBLE else View.GONE
            binding.tvSubscriptionDiscount.text = "-${Formatter.pulseZoneFormat.format(discount)}%"
        }

    init {
        // 2 dp in pixels, so 4 at density 2.
        binding.cvSubscription.strokeWidth = (2 * resources.displayMetrics.density).toInt()
        binding.cvSubscription.setOnClickListener {
            onTariffSubscriptionClickListener?.onTariffSubscriptionClick(this)
        }
        setSelected(false)
    }

    fun setOnTariffSubscriptionClickListener(listener: OnTariffSubscriptionClickListener?) {
        onTariffSubscriptionClickListener = listener
    }

    /**
     * Overrides View selection so that isSelected and the outline color always match. The border
     * color marks unselected cards.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.cvSubscription.strokeColor =
            ContextCompat.getColor(context, if (selected) R.color.yellow_color else R.color.border_color)
    }
}
