/*
 * Shows a list of menu entries, each with an icon and a title, in a RecyclerView and passes the
 * tapped entry to the listener given at construction. Each bind reads menuItems at that moment.
 * Nothing here tells the view when that list changes.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.R
import com.talrenor.app.objects.MenuItem

class MainMenuItemAdapter(val onMenuItemClickListener: OnMenuItemClickListener):
    RecyclerView.Adapter<MainMenuItemAdapter.ItemViewHolder>() {
    /**
     * Callers fill or replace this list themselves. No call to notifyDataSetChanged happens here,
     * so they must refresh the adapter after changing it.
     */
    var menuItems: ArrayList<MenuItem> = ArrayList<MenuItem>()

    override fun getItemCount(): Int {
        return menuItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_main_menu, parent, false)

        return ItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val menuItem = menuItems[position]
        holder.bindItems(menuItem)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused for every later bind. If the layout lacks the id,
         * the value is null and binding skips that view.
         */
        val menuIcon: AppCompatImageView? = itemView.findViewById(R.id.ivIcon) as AppCompatImageView?
        val menuTitle: TextView? = itemView.findViewById(R.id.tvTitle) as TextView?
        fun bindItems(menuItem: MenuItem) {
            menuIcon?.setImageResource(menuItem.icon)
            menuTitle?.setText(menuItem.title)
            // The click listener is set again on every bind, so a recycled view reports the entry
            // it now shows, not an earlier one.
            itemView.setOnClickListener{
                onMenuItemClickListener.onMenuItemClick(menuItem)
            }
        }
    }

    interface OnMenuItemClickListener {
        fun onMenuItemClick(menuItem: MenuItem)
    }
}
