/*
 * Shows a list of comments where each row puts the author's name in bold in front of the comment
 * text, next to the comment time and an avatar. Rows are appended with addData and removed with
 * clearData, and both redraw the whole list. A tap on the avatar or on the text goes to the
 * listener with the comment's author, which may be null.
 */
package com.talrenor.app.adapters

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import agency.tango.android.avatarview.AvatarPlaceholder
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemReelCommentBinding
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment

// Comments in the reel's bottom sheet: avatar, bold author name followed by the text, and the time.
class ReelCommentsItemAdapter(private val onCommentClickListener: OnCommentClickListener) :
    RecyclerView.Adapter<ReelCommentsItemAdapter.ItemViewHolder>() {

    /**
     * The getter returns the live list, but only this adapter can assign it. Changes should go
     * through clearData or addData so the view is notified.
     */
    var comments: ArrayList<Comment> = ArrayList()
        private set

    fun clearData() {
        comments.clear()
        notifyDataSetChanged()
    }

    fun addData(list: ArrayList<Comment>) {
        comments.addAll(list)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemReelCommentBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(comment: Comment) {
            val name = comment.author?.getUserName() ?: ""
            // The text is the name, a space, then the comment. A missing author or text is treated
            // as an empty string.
            val text = SpannableStringBuilder(name).append(" ").append(comment.text ?: "")
            // The bold span covers exactly the name's characters. For example, name "anna" and
            // text "hi" give "anna hi", with characters 0 to 4 bold.
            text.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemBinding.tvCommentText.text = text
            itemBinding.tvCommentTime.text = comment.getCommentTime(itemView.context)
            // The same name-based placeholder is shown while Picasso loads the avatar and stands
            // in when there is no avatar url.
            val placeholder = AvatarPlaceholder(name)
            val avatar = comment.author?.avatar?.url
            // isNullOrEmpty covers a missing author, a missing avatar and an empty url alike.
            if (!avatar.isNullOrEmpty()) {
                Picasso.get().load(avatar).placeholder(placeholder).into(itemBinding.avAvatar)
            } else {
                itemBinding.avAvatar.setImageDrawable(placeholder)
            }
            // Both click targets report the same author, together with the view that was tapped.
            itemBinding.avAvatar.setOnClickListener { onCommentClickListener.onUserNameClick(comment.author, it) }
            itemBinding.tvCommentText.setOnClickListener { onCommentClickListener.onUserNameClick(comment.author, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemReelCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(comments[position])

    interface OnCommentClickListener {
        fun onUserNameClick(user: Author?, userView: View)
    }
}
