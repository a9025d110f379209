/*
 * Hosts five SneakersSizesView children, one per size unit, and keeps them in step as one grid.
 * Setting sizesGrid pushes the men's and women's lists into every child, and setting gender or
 * selectedRow passes the value to all five, so every unit shows the same row. Tapping a child
 * highlights it, notifies the listener and opens a dialog whose NumberPicker lists that child's
 * sizes for the current gender. Pressing OK copies the picked index into selectedRow on all
 * children, reports it to the listener and stores it in Settings.selectedGridRow, while
 * selectedIndex holds the picker's value until then.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.allViews
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.ItemSneakersSizesGridBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.objects.Gender
import com.talrenor.app.objects.SizesGrid
import com.talrenor.app.objects.SneakersSizeUnits

open class SneakersSizesGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this view;
     * the property is internal so code in the same module can reach the child views.
     */
    internal val binding: ItemSneakersSizesGridBinding =
        ItemSneakersSizesGridBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Any assignment, including null, pushes the lists to all children again; a null grid leaves
     * every child's men and women lists null.
     */
    var sizesGrid: SizesGrid? = null
        set(value) {
            field = value
            fillSizesView()
        }
    /**
     * Each child's gender is set before selectedRow, because a child uses its gender to choose
     * which list to read when the row changes. A gender change also clears the highlight and moves
     * every child back to row 10.
     */
    var gender: Gender = Gender.men
        set(value) {
            field = value
            binding.ssvUS.gender = value
            binding.ssvUK.gender = value
            binding.ssvRUS.gender = value
            binding.ssvEUR.gender = value
            binding.ssvCM.gender = value
            deselectSizesViews()
            selectedRow = 10
        }
    /**
     * The value is an index into each child's list for its gender, so all units show the entry
     * from the same row of the grid.
     */
    var selectedRow = 10
        set(value) {
            field = value
            binding.ssvUS.selectedRow = value
            binding.ssvUK.selectedRow = value
            binding.ssvRUS.selectedRow = value
            binding.ssvEUR.selectedRow = value
            binding.ssvCM.selectedRow = value

        }
    /**
     * Only the picker listener and dialog setup write this; it reaches selectedRow only when OK is
     * pressed.
     */
    var selectedIndex = 10

    /**
     * Set to the tapped child in onSizesClick and reset to null by deselectSizesViews.
     */
    var selectedSizeView: SneakersSizesView? = null
    var onSizeViewClickListener: OnSizeViewClickListener? = null

    /**
     * Each child gets a fixed unit, which it shows as its label and which getSizeView matches
     * against.
     */
    init {

        binding.ssvUS.unit = SneakersSizeUnits.US
        binding.ssvUS.setOnClickListener { onSizesClick(binding.ssvUS) }
        binding.ssvUK.unit = SneakersSizeUnits.UK
        binding.ssvUK.setOnClickListener { onSizesClick(binding.ssvUK) }
        binding.ssvRUS.unit = SneakersSizeUnits.RUS
        binding.ssvRUS.setOnClickListener { onSizesClick(binding.ssvRUS) }
        binding.ssvEUR.unit = SneakersSizeUnits.EUR
        binding.ssvEUR.setOnClickListener { onSizesClick(binding.ssvEUR) }
        binding.ssvCM.unit = SneakersSizeUnits.CM
        binding.ssvCM.setOnClickListener { onSizesClick(binding.ssvCM) }

    }

    private fun fillSizesView() {

        binding.ssvUS.menSizes = sizesGrid?.men?.us
        binding.ssvUK.menSizes = sizesGrid?.men?.uk
        binding.ssvRUS.menSizes = sizesGrid?.men?.rus
        binding.ssvEUR.menSizes = sizesGrid?.men?.eur
        binding.ssvCM.menSizes = sizesGrid?.men?.cm

        binding.ssvUS.womenSizes = sizesGrid?.women?.us
        binding.ssvUK.womenSizes = sizesGrid?.women?.uk
        binding.ssvRUS.womenSizes = sizesGrid?.women?.rus
        binding.ssvEUR.womenSizes = sizesGrid?.women?.eur
        binding.ssvCM.womenSizes = sizesGrid?.women?.cm
    }

    /**
     * Removes the highlight from all five children and forgets the selected view.
     */
    fun deselectSizesViews() {
        binding.ssvUS.isSelected = false
        binding.ssvUK.isSelected = false
        binding.ssvRUS.isSelected = false
        binding.ssvEUR.isSelected = false
        binding.ssvCM.isSelected = false
        selectedSizeView = null
    }

    /**
     * Highlights only the tapped child and calls onSizeViewClick before any size is picked; the
     * dialog then edits the shared row for all units.
     */
    private fun onSizesClick(sizesView: SneakersSizesView?) {
        deselectSizesViews()
        sizesView?.isSelected = true
        selectedSizeView = sizesView
        onSizeViewClickListener?.onSizeViewClick(sizesView)
        val bindingDialog = OneValuesPickerBinding.inflate(LayoutInflater.from(context))
        bindingDialog.npValues.minValue = 0
        when (gender) {
            Gender.men -> {
                // The picker range is 0 to size minus 1, so 20 sizes give 0..19; with no list the
                // elvis gives (1)-1 = 0, which leaves a single position.
                bindingDialog.npValues.maxValue = (sizesView?.menSizes?.size ?: 1)-1
                // The labels are the list entries in order, so a picker index is the same index
                // selectedRow later uses in each child.
                bindingDialog.npValues.displayedValues = sizesView?.menSizes?.map { it?:"---" }?.toTypedArray()
            }
            Gender.women -> {
                bindingDialog.npValues.maxValue = (sizesView?.womenSizes?.size ?: 1)-1
                bindingDialog.npValues.displayedValues = sizesView?.womenSizes?.map { it?:"---" }?.toTypedArray()
            }
        }
        // Only records the position; closing the dialog without OK leaves selectedRow unchanged.
        bindingDialog.npValues.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedIndex = newVal
        }
        val dialogBuilder = AlertDialog.Builder(context, R.style.AppThemeDialog)
            .setTitle(context.getString(R.string.select_size))
            .setPositiveButton("OK") { dialog, id ->
                selectedRow = selectedIndex
                // selectedRow has just been set to the picked index, so the listener and Settings
                // receive the value now shown on all children.
                onSizeViewClickListener?.onSizeSelected(selectedRow)
                Settings.selectedGridRow = selectedRow
                dialog.dismiss()
            }

        // Set after maxValue and displayedValues, and selectedIndex is read back from the picker,
        // so it matches the value the picker holds inside its range.
        bindingDialog.npValues.value = selectedRow
        selectedIndex = bindingDialog.npValues.value
        (bindingDialog.root.parent as? ViewGroup)?.removeView(bindingDialog.root)
        dialogBuilder.setView(bindingDialog.root)
        dialogBuilder.show()
    }

    /**
     * allViews walks llSizesView and all of its descendants, and the first SneakersSizesView whose
     * unit matches is returned, or null if none matches.
     */
    fun getSizeView(unit: SneakersSizeUnits): SneakersSizesView? {
        return binding.llSizesView.allViews
            .filterIsInstance<SneakersSizesView>()
            .firstOrNull { it.unit == unit }
    }

    /**
     * onSizeViewClick fires as soon as a unit is tapped; onSizeSelected fires only after OK, with
     * the new row.
     */
    interface OnSizeViewClickListener {
        fun onSizeViewClick(sizeView: SneakersSizesView?)
        fun onSizeSelected(selectedRow: Int)
    }
}
