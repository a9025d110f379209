/*
 * A horizontal RecyclerView that passes its users, its mode and its click listeners straight to
 * one AvatarsAdapter. It redraws every item on each data or mode change. The avatar size and
 * overlap are converted from dp to pixels once, when the adapter is built.
 */
package com.talrenor.app.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.adapters.v3.AvatarsAdapter
import com.talrenor.app.adapters.v3.EventAdapter
import com.talrenor.app.adapters.v3.ProfileItemAdapter
import com.talrenor.app.objects.Following

// A row of overlapping round avatars (followings of a profile, participants of an event)
class GroupAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * The overlap is passed as a negative pixel count. At density 2 this gives 64 for the size and
     * -16 for the overlap.
     */
    private val avatarsAdapter = AvatarsAdapter(
        context,
        emptyList(),
        (AVATAR_SIZE_DP * resources.displayMetrics.density).toInt(),
        -(AVATAR_OVERLAP_DP * resources.displayMetrics.density).toInt(),
        false
    )

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        overScrollMode = OVER_SCROLL_NEVER
        adapter = avatarsAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEventMode(isEventMode: Boolean) {
        avatarsAdapter.isEventMode = isEventMode
        avatarsAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataSource(users: List<Following>?) {
        // A null list is shown as an empty row.
        avatarsAdapter.users = users ?: emptyList()
        avatarsAdapter.notifyDataSetChanged()
    }

    fun setOnEventClickListener(listener: EventAdapter.OnEventAvatarsClickListener?) {
        avatarsAdapter.onEventClickListener = listener
    }

    fun setOnProfileClickListener(listener: ProfileItemAdapter.OnProfileClickListener?) {
        avatarsAdapter.onProfileClickListener = listener
    }

    companion object {
        private const val AVATAR_SIZE_DP = 32
        private const val AVATAR_OVERLAP_DP = 8
    }
}
