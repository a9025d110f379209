/*
 * Shows the community participants section as one row: a header titled with the participants
 * string, a horizontal list of profiles, and a footer that reads "show more". Setting profiles
 * notifies this adapter, and each bind copies them into the inner ProfilesItemAdapter. That
 * adapter gets the same listener, so profile and subscribe clicks come from there, while header
 * and footer clicks come from here. Header and footer clicks reach the listener only when
 * Settings.userToken is non-empty; otherwise they show a log-in tooltip above the section. The
 * inner list's layout manager, adapter and decoration are installed once per view.
 */
package com.talrenor.app.adapters.community.v2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.jesualex.stooltip.Position

import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.databinding.ItemCommunityProfilesBinding
import com.talrenor.app.fragments.community.v2.CommunityParticipantTypes
import com.talrenor.app.objects.Author
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateMachineItem

import java.util.ArrayList

class CommunityProfilesItemAdapter(
        val item: CommunityLoadingStateMachineItem,
        val onCommunityProfileClickListener: OnCommunityProfileClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list rebinds the single row, which forwards the list to the inner adapter.
     */
    var profiles = ArrayList<Author>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The two false flags are passed to ProfilesItemAdapter as they stand; their meaning lies in
     * that class.
     */
    private var profilesItemAdapter = ProfilesItemAdapter(profiles, false, false, onCommunityProfileClickListener)

    inner class ItemViewHolder(private val itemBinding: ItemCommunityProfilesBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems() {
            val context = itemView.context

            itemBinding.lSectionHeader.let {
                it.llHeaderContainer.setBackgroundColor(Color.TRANSPARENT)
                it.tvHeaderTitle.text = context.getString(R.string.participants)
            }

            itemBinding.lSectionFooter.let {
                it.llFooterContainer.setBackgroundColor(Color.TRANSPARENT)
                // Only the first character is uppercased, so a string "show more" becomes "Show
                // more".
                it.tvFooterTitle.text = context.getString(R.string.show_more).replaceFirstChar { c -> c.uppercase() }
            }

            val horizontalMargin = context.resources.getDimension(R.dimen.default_half_margin).toInt()
            // A new decoration is created on every bind, but it is attached only when the list has
            // none yet.
            val itemDecoration = HorizontalSpaceItemDecoration(0, 0, horizontalMargin)

            profilesItemAdapter.setProfiles(profiles)

            itemBinding.rvProfiles.apply {
                if (this.itemDecorationCount == 0) {
                    addItemDecoration(itemDecoration)
                }
                // Checking the adapter type keeps a recycled view from getting a new layout
                // manager on each bind.
                if (adapter !is ProfilesItemAdapter) {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    this.adapter = profilesItemAdapter
                }
            }

            // Click listeners are set again on every bind and replace the earlier ones. The header
            // passes a null type. The tooltip text puts the profiles string into the log-in
            // template.
            itemBinding.lSectionHeader.root.setOnClickListener {
                if (!Settings.userToken.isNullOrEmpty()) {
                    onCommunityProfileClickListener.onProfileHeaderClick(null)
                } else {
                    itemBinding.root.showTooltip(
                            text = itemView.resources.getString(
                                    R.string.log_in_to_view_tooltip,
                                    itemView.resources.getString(R.string.profiles)),
                            pos = Position.TOP)
                }
            }

            // Same log-in check as the header; the footer also passes a null type.
            itemBinding.lSectionFooter.root.setOnClickListener {
                if (!Settings.userToken.isNullOrEmpty()) {
                    onCommunityProfileClickListener.onProfileFooterClick(null)
                } else {
                    itemBinding.root.showTooltip(
                            text = itemView.resources.getString(
                                    R.string.log_in_to_view_tooltip,
                                    itemView.resources.getString(R.string.profiles)),
                            pos = Position.TOP)
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return item.id.toLong()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemCommunityProfilesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ItemViewHolder)?.bindItems()
    }

    /**
     * onProfileClick and onSubscribeProfileClick are never called in this class; they reach the
     * host through profilesItemAdapter, which is given this listener.
     */
    interface OnCommunityProfileClickListener {
        fun onProfileClick(profile: Author)
        fun onProfileHeaderClick(type: CommunityParticipantTypes?)
        fun onProfileFooterClick(type: CommunityParticipantTypes?)
        fun onSubscribeProfileClick(profile: Author)
    }
}
