/*
 * Lists every Language value and marks the one whose code equals selectedCode. A tap only reports
 * the language to the listener, so the checkmark moves only when the caller sets selectedCode.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemLanguageBinding
import com.talrenor.app.objects.Language

// The languages of the app, the selected one with a checkmark
class LanguageItemAdapter(val onLanguageClickListener: OnLanguageClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to all enum values in declaration order. Unlike selectedCode, assigning a new list
     * does not notify.
     */
    var languages: List<Language> = Language.values().toList()
    var selectedCode: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ItemViewHolder(private val itemBinding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(language: Language) {
            itemBinding.tvLanguageName.text = language.title
            // INVISIBLE rather than GONE keeps the checkmark's space, so names line up in every
            // row.
            itemBinding.ivCheckmark.visibility = if (language.code == selectedCode) View.VISIBLE else View.INVISIBLE
            itemBinding.root.setOnClickListener {
                onLanguageClickListener.onLanguageClick(language)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = languages.size

    /**
     * The cast holds because onCreateViewHolder only creates ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bindItems(languages[position])
    }

    interface OnLanguageClickListener {
        fun onLanguageClick(language: Language)
    }
}
