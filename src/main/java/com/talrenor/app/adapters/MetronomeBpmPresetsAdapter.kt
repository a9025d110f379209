/*
 * Shows metronome BPM presets as cards, and any entry whose bpm is -1 is drawn as an add-preset
 * button instead of a preset. getItemViewType maps each entry to one of the two view types,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder checks the same -1 marker
 * to bind it. Setting isEditMode or bpms rebinds every row. In edit mode each preset card shows a
 * delete icon wired to onPresetDeleteTap and wiggles. Plain taps on either kind of row go to the
 * one OnPresetItemClickListener, and long presses on presets go to OnPresetItemLongClickListener.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemAddMetronomePresetBinding
import com.talrenor.app.databinding.ItemMetronomePresetBinding
import com.talrenor.app.objects.MetronomeBpm

class MetronomeBpmPresetsAdapter(
    val onPresetItemClickListener: OnPresetItemClickListener,
    val onPresetItemLongClickListener: OnPresetItemLongClickListener,
    val onPresetDeleteTap: (MetronomeBpm) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type for the bpm == -1 placeholder; every other entry uses VIEW_TYPE_PRESET.
         */
        const val VIEW_TYPE_ADD_PRESET = 0
        const val VIEW_TYPE_PRESET = 1
    }

    // Свойство для установки режима редактирования
    var isEditMode: Boolean = false
        set(value) {
            field = value
            // Rebinding every row is what shows or hides the delete icons and starts the wiggle on
            // the visible presets.
            notifyDataSetChanged()
        }

    var bpms: List<MetronomeBpm> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The same text is shown under every preset value, and changing it has no effect until rows
     * are bound again.
     */
    var valueDescription: String = ""

    /**
     *Создаем ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ADD_PRESET) {
            // Создаем ViewHolder кнопки
            val binding = ItemAddMetronomePresetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AddItemViewHolder(binding, onPresetItemClickListener)
        } else {
            // Создаем ViewHolder пресета
            val binding = ItemMetronomePresetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ItemViewHolder(binding, onPresetItemClickListener, onPresetItemLongClickListener, onPresetDeleteTap)
        }
    }

    /**
     *Привязываем данные к ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bpm = bpms[position]
        if (bpm.bpm == -1) {
            // Привязываем данные кнопки
            (holder as? AddItemViewHolder)?.bindItems(bpm)
        } else {
            // Привязываем данные ItemViewHolder
            (holder as? ItemViewHolder)?.bindItems(bpm, valueDescription, isEditMode)
            // Добавляем анимацию, если в режиме редактирования
            if (isEditMode) {
                shake(holder.itemView.findViewById(R.id.cvPreset))
            }
        }
    }

    /**
     * Размер списка пресетов
     */
    override fun getItemCount(): Int {
        return bpms.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (bpms[position].bpm == -1) VIEW_TYPE_ADD_PRESET else VIEW_TYPE_PRESET
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // A view can be attached again without a fresh bind, so the wiggle is started here as well
        // to keep presets animating in edit mode.
        super.onViewAttachedToWindow(holder)
        // Проверяем, если в режиме редактирования, добавляем анимацию
        if (isEditMode && holder is ItemViewHolder) {
            shake(holder.itemView.findViewById(R.id.cvPreset))
        }
    }

    private fun shake(view: View?) {
        // Loads R.anim.wiggle from the view's context on each call and starts it on that view.
        val animation = AnimationUtils.loadAnimation(view?.context, R.anim.wiggle)
        view?.startAnimation(animation)
    }

    // ViewHolder для кнопки
    class AddItemViewHolder(
        private val itemBinding: ItemAddMetronomePresetBinding,
        val onItemClickListener: OnPresetItemClickListener?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(bpm: MetronomeBpm) {
            // The listener receives the placeholder entry with bpm -1, so it must tell an add tap
            // from a preset tap by that value.
            itemBinding.cvPreset.setOnClickListener {
                onItemClickListener?.onItemClick(bpm)
            }
        }
    }

    // ViewHolder для пресета
    class ItemViewHolder(
        private val itemBinding: ItemMetronomePresetBinding,
        val onItemClickListener: OnPresetItemClickListener?,
        val onItemLongClickListener: OnPresetItemLongClickListener,
        val onPresetDeleteTap: (MetronomeBpm) -> Unit
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(bpm: MetronomeBpm, description: String, isEditMode: Boolean) {
            // Placeholder entries skip all of this and only get the click listener below.
            if (bpm.bpm != -1) {
                itemBinding.tvPresetValue.text = bpm.bpm.toString()
                itemBinding.tvPresetDescription.text = description

                itemBinding.cvPreset.setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.preset_color)
                )

                itemBinding.cvPreset.setOnLongClickListener {
                    onItemLongClickListener.onItemLongClick(bpm)
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    true
                }

                // Если в режиме редактирования, показываем кнопку удаления
                if (isEditMode) {
                    itemBinding.ivDeletePreset.visibility = View.VISIBLE
                    itemBinding.ivDeletePreset.setOnClickListener {
                        onPresetDeleteTap(bpm)
                    }
                } else {
                    // In normal mode the icon is hidden. Its click listener from an earlier
                    // edit-mode bind stays attached but cannot be tapped while the icon is gone.
                    itemBinding.ivDeletePreset.visibility = View.GONE
                }
            }

            itemBinding.cvPreset.setOnClickListener {
                onItemClickListener?.onItemClick(bpm)
            }
        }
    }

    // Интерфейс слушателя для обработки кликов
    interface OnPresetItemClickListener {
        fun onItemClick(bpm: MetronomeBpm)
    }

    interface OnPresetItemLongClickListener {
        fun onItemLongClick(bpm: MetronomeBpm)
    }
}
