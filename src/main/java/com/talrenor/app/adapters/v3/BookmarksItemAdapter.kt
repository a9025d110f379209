/*
 * Lists bookmarks as rows with a title, a formatted date and a bookmark button that is shown
 * filled on every row. New pages are appended with addData, which notifies just the inserted
 * range, and updateBookmark drops a row by bookmark_id. Taps on the row and on the button go to
 * separate listener methods.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.getDayMonthYearFromDate
import com.talrenor.app.databinding.ItemEducationArticleBinding
import com.talrenor.app.objects.events.Bookmark

class BookmarksItemAdapter(
    private val listener: OnBookmarkClickListener
) : RecyclerView.Adapter<BookmarksItemAdapter.BookmarkViewHolder>() {

    /**
     * Public and mutable; only addData and updateBookmark notify the view of changes.
     */
    var bookmarks: ArrayList<Bookmark> = arrayListOf()

    fun addData(newBookmarks: ArrayList<Bookmark>) {
        // Example: 10 rows plus 5 new ones is announced as 5 inserted starting at index 10.
        val start = bookmarks.size
        bookmarks.addAll(newBookmarks)
        notifyItemRangeInserted(start, newBookmarks.size)
    }

    // The bookmark was removed on the server: drop its row
    fun updateBookmark(bookmark: Bookmark) {
        // Matched by bookmark_id; only the first match is removed, and an unknown id leaves the
        // list as it is.
        val index = bookmarks.indexOfFirst { it.bookmark_id == bookmark.bookmark_id }
        if (index < 0) return
        bookmarks.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int = bookmarks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        return BookmarkViewHolder(ItemEducationArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        holder.bind(bookmarks[position])
    }

    inner class BookmarkViewHolder(private val itemBinding: ItemEducationArticleBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(bookmark: Bookmark) {
            itemBinding.tvTitle.text = bookmark.title
            itemBinding.tvArticleDate.text = bookmark.date?.getDayMonthYearFromDate()
            // Every row here is a bookmark, so each bind marks the button selected and sets the
            // filled icon.
            itemBinding.btnBookmark.isSelected = true
            itemBinding.btnBookmark.setIconResource(R.drawable.ic_bookmark_fill)
            itemBinding.btnBookmark.setOnClickListener { listener.onBookmarkButtonClick(bookmark) }
            itemBinding.container.setOnClickListener { listener.onBookmarkClick(bookmark) }
        }
    }

    interface OnBookmarkClickListener {
        fun onBookmarkClick(bookmark: Bookmark)
        fun onBookmarkButtonClick(bookmark: Bookmark)
    }
}
