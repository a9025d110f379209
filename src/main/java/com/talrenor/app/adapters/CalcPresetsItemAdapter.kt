/*
 * Shows a fixed set of preset distances, each card with its value and one shared description, and
 * reports the tapped value to the listener. Setting valueDescription rebinds every row, since all
 * cards show the same text.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemCalcPresetBinding

class CalcPresetsItemAdapter(val onPresetItemClickListener: OnPresetItemClickListener) :
    RecyclerView.Adapter<CalcPresetsItemAdapter.ItemViewHolder>() {

    // Common race distances, km
    private val presets: List<Float> = listOf(1f, 3f, 5f, 10f, 21.1f, 42.2f)

    var valueDescription: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ItemViewHolder(private val itemBinding: ItemCalcPresetBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(value: Float) {
            // The layout also holds a plus icon and a delete icon. Presets hide both and show the
            // value block, and every bind resets all three views.
            itemBinding.ivPlus.visibility = View.GONE
            itemBinding.ivDeletePreset.visibility = View.GONE
            itemBinding.llPreset.visibility = View.VISIBLE
            itemBinding.tvPresetValue.text = Formatter.distanceFormat.format(value)
            itemBinding.tvPresetDescription.text = valueDescription
            itemBinding.cvPreset.setOnClickListener {
                // The listener gets the raw float, for example 21.1f, not the formatted text.
                onPresetItemClickListener.onPresetItemClick(value)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemCalcPresetBinding.inflate(inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = presets.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(presets[position])
    }

    interface OnPresetItemClickListener {
        fun onPresetItemClick(value: Float)
    }
}
