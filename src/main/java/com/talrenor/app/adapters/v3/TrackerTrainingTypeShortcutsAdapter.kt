/*
 * Shows the shortcuts list and then the more tile at position shortcuts.size, both bound by the
 * same view holder. The selected type gets a yellow card. Clicks go to the optional listener, and
 * a null listener makes them do nothing. Each setter refreshes the whole list.
 */
package com.talrenor.app.adapters.v3

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemTrackerTrainingTypeShortcutBinding
import com.talrenor.app.objects.tracker.TrackerTrainingType

// Shortcut icons of training types, then a "more" tile that opens all the groups
class TrackerTrainingTypeShortcutsAdapter(
    private val listener: OnTrackerTrainingTypeShortcutClickListener?
) : RecyclerView.Adapter<TrackerTrainingTypeShortcutsAdapter.ItemViewHolder>() {

    interface OnTrackerTrainingTypeShortcutClickListener {
        fun onTrackerTrainingTypeShortcutClick(shortcut: TrackerTrainingType)
        fun onMoreShortcutClick()
    }

    private var shortcuts: ArrayList<TrackerTrainingType> = arrayListOf()
    private var selectedTrackerTrainingType: TrackerTrainingType? = null

    fun setShortcuts(shortcuts: ArrayList<TrackerTrainingType>) {
        // The caller's list is kept by reference, not copied, so later changes to it show only
        // after another notify.
        this.shortcuts = shortcuts
        notifyDataSetChanged()
    }

    fun setSelectedTrackerTrainingType(type: TrackerTrainingType?) {
        selectedTrackerTrainingType = type
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemTrackerTrainingTypeShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = shortcuts.size + 1

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position < shortcuts.size) holder.bindItems(shortcuts[position]) else holder.bindMore()
    }

    inner class ItemViewHolder(private val itemBinding: ItemTrackerTrainingTypeShortcutBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(shortcut: TrackerTrainingType) = with(itemBinding) {
            // A type with a null code is never highlighted and its click is ignored. Selection
            // relies on equality with the stored selected type.
            val selected = shortcut.code != null && shortcut == selectedTrackerTrainingType
            root.setCardBackgroundColor(ContextCompat.getColor(root.context, if (selected) R.color.yellow_color else android.R.color.white))
            // Holders are reused, and bindMore leaves a tint and the more icon behind, so both are
            // cleared before the shortcut's own image loads.
            ivShortcutIcon.setImageDrawable(null)
            ivShortcutIcon.imageTintList = null
            (shortcut.icon?.url ?: shortcut.image)?.takeIf { it.isNotEmpty() }?.let {
                Picasso.get().load(it).into(ivShortcutIcon)
            }
            root.contentDescription = shortcut.name
            root.setOnClickListener { if (shortcut.code != null) listener?.onTrackerTrainingTypeShortcutClick(shortcut) }
        }

        fun bindMore() = with(itemBinding) {
            // The more tile is never highlighted; it always has a white card with a black-tinted
            // icon.
            root.setCardBackgroundColor(ContextCompat.getColor(root.context, android.R.color.white))
            ivShortcutIcon.setImageResource(R.drawable.ic_more_horiz)
            ivShortcutIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(root.context, android.R.color.black))
            root.contentDescription = root.context.getString(R.string.more)
            root.setOnClickListener { listener?.onMoreShortcutClick() }
        }
    }
}
