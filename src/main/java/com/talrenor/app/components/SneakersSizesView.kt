/*
 * One unit column of the size grid: a card with a unit label and the size currently shown. It
 * keeps separate men's and women's lists, and the text shown is taken from the list for the
 * current gender at selectedRow. Assigning a list hides the progress bar, and the selected state
 * switches the card's background color.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemSneakersSizesBinding
import com.talrenor.app.objects.Brand
import com.talrenor.app.objects.Gender
import com.talrenor.app.objects.SneakersSizeUnits

class SneakersSizesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ItemSneakersSizesBinding =
        ItemSneakersSizesBinding.inflate(LayoutInflater.from(context), this, true)
    var brand: Brand? = null
    var unit: SneakersSizeUnits? = null
        set(value) {
            field = value
            binding.tvSneakersSizeUnit.text = value?.name
        }
    /**
     * Hides the progress bar even when set to null; the shown text does not change until
     * selectedRow is assigned again.
     */
    var menSizes: ArrayList<String>? = null
        set(value) {
            field = value
            binding.progressBar.hide()
        }
    var womenSizes: ArrayList<String>? = null
        set(value) {
            field = value
            binding.progressBar.hide()
        }
    var gender: Gender = Gender.men

    /**
     * Overridden so that isSelected assignments made by the grid also recolor the card.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            binding.cvSneakersSizes.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.sneakers_banner_color
                )
            )
        } else {
            binding.cvSneakersSizes.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.preset_color
                )
            )
        }
    }

    /**
     * Reads the list chosen by gender, so gender must be set before this value.
     */
    var selectedRow = 10
        set(value) {
            field = value

            val noSize =
                if (menSizes.isNullOrEmpty() || womenSizes.isNullOrEmpty()) "" else "---"
            when (gender) {
                // The text is the entry at index value in the current gender's list; when that
                // list is null, noSize is used instead.
                Gender.men -> binding.tvSneakersSize.text = menSizes?.get(value) ?: noSize
                Gender.women -> binding.tvSneakersSize.text = womenSizes?.get(value) ?: noSize
            }
        }

    /**
     * Takes one of the View visibility constants and changes only the unit label.
     */
    fun setUnitTextVisibility(visibility: Int) {
        binding.tvSneakersSizeUnit.visibility = visibility
    }
}
