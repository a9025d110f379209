/*
 * Shows user profiles either as grid cards with a follow button or as compact rows; isGrid picks
 * one kind for every row. Both holders share bindProfile for the name, avatar, membership badge
 * and row click. The profiles list passed in is kept and changed in place by setProfiles, addData,
 * clear and updateUser. updateUser redraws only the matched row.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import agency.tango.android.avatarview.AvatarPlaceholder
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemCommunityExtendedProfileBinding
import com.talrenor.app.databinding.ItemCommunityProfileBinding
import com.talrenor.app.objects.Author

import java.util.ArrayList

class ProfilesItemAdapter(
        val profiles: ArrayList<Author>,
        private val isGrid: Boolean,
        private val isCommunityRecommended: Boolean,
        private val onCommunityProfileClickListener: CommunityProfilesItemAdapter.OnCommunityProfileClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Takes the views one by one because the two layouts have different binding classes with
     * matching views.
     */
    private fun bindProfile(profile: Author, root: View, ivProfile: ImageView, tvUserName: TextView,
                            cvUserStatus: View, ivUserStatus: ImageView) {
        val context = root.context
        tvUserName.text = profile.getUserName()
        // The avatar placeholder is built from the user name. With a null url, Picasso makes no
        // request and shows that placeholder.
        Picasso.get()
                .load(profile.avatar?.url)
                .placeholder(AvatarPlaceholder(profile.getUserName()))
                .fit()
                .centerCrop()
                .into(ivProfile)
        val statusIcon = profile.getUserMembershipLevelIcon(context)
        // The badge container is hidden when the profile has no membership icon.
        cvUserStatus.visibility = if (statusIcon == null) View.GONE else View.VISIBLE
        statusIcon?.let { ivUserStatus.setImageResource(it) }
        root.setOnClickListener { onCommunityProfileClickListener.onProfileClick(profile) }
    }

    inner class ExtendedItemViewHolder(private val itemBinding: ItemCommunityExtendedProfileBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(profile: Author) {
            bindProfile(profile, itemBinding.root, itemBinding.ivProfile, itemBinding.tvUserName,
                    itemBinding.cvUserStatus, itemBinding.ivUserStatus)
            // For recommended profiles the card stretches to the parent's width.
            if (isCommunityRecommended) {
                itemBinding.root.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Only an explicit true counts as following. A missing personal block shows the follow
            // text.
            val follower = profile.personal?.follower == true
            itemBinding.tvSubscribe.setText(if (follower) R.string.subscribes else R.string.follow)
            // The button only reports the tap. Its text changes after the updated profile comes
            // back through updateUser or another redraw.
            itemBinding.cvSubscribe.setOnClickListener {
                onCommunityProfileClickListener.onSubscribeProfileClick(profile)
            }
        }
    }

    inner class ItemViewHolder(private val itemBinding: ItemCommunityProfileBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(profile: Author) {
            bindProfile(profile, itemBinding.root, itemBinding.ivProfile, itemBinding.tvUserName,
                    itemBinding.cvUserStatus, itemBinding.ivUserStatus)
        }
    }

    fun setProfiles(profiles: ArrayList<Author>) {
        // Passing this same list skips the copy, which would otherwise empty it before copying.
        if (profiles !== this.profiles) {
            this.profiles.clear()
            this.profiles.addAll(profiles)
        }
        notifyDataSetChanged()
    }

    fun addData(profiles: ArrayList<Author>) {
        // New rows start at the old size. For example, 8 profiles plus 4 new ones notifies
        // positions 8 to 11 as inserted.
        val prevSize = itemCount
        this.profiles.addAll(profiles)
        notifyItemRangeInserted(prevSize, profiles.size)
    }

    fun clear() {
        profiles.clear()
        notifyDataSetChanged()
    }

    fun updateUser(user: Author) {
        // Only the first profile with the same id is replaced. Unknown users are ignored.
        val index = profiles.indexOfFirst { it.id == user.id }
        if (index >= 0) {
            profiles[index] = user
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // There is no getItemViewType, so every holder is created from the same isGrid choice.
        return if (isGrid)
            ExtendedItemViewHolder(ItemCommunityExtendedProfileBinding.inflate(inflater, parent, false))
        else ItemViewHolder(ItemCommunityProfileBinding.inflate(inflater, parent, false))
    }

    /**
     * Only one of the two casts matches, so each holder is bound exactly once.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ExtendedItemViewHolder)?.bindItems(profiles[position])
        (holder as? ItemViewHolder)?.bindItems(profiles[position])
    }
}
