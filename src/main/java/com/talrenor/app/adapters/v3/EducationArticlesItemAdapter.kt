/*
 * Lists education articles with a title, a date and a bookmark button whose icon follows
 * personal.bookmark. Pages are appended with addData and the list is emptied with clear. The two
 * updateArticle overloads change one row's bookmark state in place and redraw just that row: one
 * sets it from a Bookmark, the other clears it. Taps on the row and on the button go to separate
 * listener methods.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.getDayMonthYearFromDate
import com.talrenor.app.databinding.ItemEducationArticleBinding
import com.talrenor.app.objects.Personal
import com.talrenor.app.objects.events.Bookmark
import com.talrenor.app.objects.events.EducationArticle

class EducationArticlesItemAdapter(
    private val listener: OnEducationArticleClickListener
) : RecyclerView.Adapter<EducationArticlesItemAdapter.EducationArticleViewHolder>() {

    var educationArticles: ArrayList<EducationArticle> = arrayListOf()

    /**
     * Example: 20 rows plus 10 new ones is announced as 10 inserted starting at index 20.
     */
    fun addData(articles: ArrayList<EducationArticle>) {
        val start = educationArticles.size
        educationArticles.addAll(articles)
        notifyItemRangeInserted(start, articles.size)
    }

    fun clear() {
        educationArticles.clear()
        notifyDataSetChanged()
    }

    // The article was bookmarked (bookmark.id is the article id)
    fun updateArticle(bookmark: Bookmark) {
        // The article is matched on article_id against bookmark.id, while bookmark.bookmark_id is
        // what gets stored on the article.
        val index = educationArticles.indexOfFirst { it.article_id == bookmark.id }
        if (index < 0) return
        val article = educationArticles[index]
        article.bookmark_id = bookmark.bookmark_id
        // An article with no personal data gets a new Personal object instead of a copy.
        article.personal = article.personal?.copy(bookmark = true) ?: Personal(null, null, null, true, null)
        notifyItemChanged(index)
    }

    // The article was removed from bookmarks
    fun updateArticle(article: EducationArticle) {
        val index = educationArticles.indexOfFirst { it.article_id == article.article_id }
        if (index < 0) return
        educationArticles[index].bookmark_id = null
        // A null personal stays null, which bind already shows as not bookmarked.
        educationArticles[index].personal = educationArticles[index].personal?.copy(bookmark = false)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = educationArticles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EducationArticleViewHolder {
        return EducationArticleViewHolder(ItemEducationArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: EducationArticleViewHolder, position: Int) {
        holder.bind(educationArticles[position])
    }

    inner class EducationArticleViewHolder(private val itemBinding: ItemEducationArticleBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(article: EducationArticle) {
            itemBinding.tvTitle.text = article.title
            itemBinding.tvArticleDate.text = article.date?.getDayMonthYearFromDate()
            // Only an explicit true counts, so a null personal or a null bookmark shows the empty
            // icon.
            val bookmarked = article.personal?.bookmark == true
            itemBinding.btnBookmark.isSelected = bookmarked
            itemBinding.btnBookmark.setIconResource(if (bookmarked) R.drawable.ic_bookmark_fill else R.drawable.ic_bookmark)
            itemBinding.btnBookmark.setOnClickListener { listener.onBookmarkButtonClick(article) }
            itemBinding.container.setOnClickListener { listener.onEducationArticleClick(article) }
        }
    }

    interface OnEducationArticleClickListener {
        fun onEducationArticleClick(article: EducationArticle)
        fun onBookmarkButtonClick(article: EducationArticle)
    }
}
