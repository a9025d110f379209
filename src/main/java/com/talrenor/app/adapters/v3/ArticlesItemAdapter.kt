/*
 * Lists articles as rows with a thumbnail and a title, and sends the tapped article to the
 * listener. setArticles keeps the caller's list by reference and redraws every row.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemArticleBinding
import com.talrenor.app.objects.Article

class ArticlesItemAdapter(val onArticleClickListener: OnArticleClickListener) :
    RecyclerView.Adapter<ArticlesItemAdapter.ItemViewHolder>() {

    private var articles: ArrayList<Article> = ArrayList()

    fun setArticles(articles: ArrayList<Article>) {
        this.articles = articles
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemArticleBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(article: Article) {
            val url = article.thumbnail?.url
            // Clearing the image for a null or empty url keeps a recycled row from showing the
            // previous article's thumbnail.
            if (!url.isNullOrEmpty()) {
                Picasso.get().load(url).into(itemBinding.ivArticleImage)
            } else {
                itemBinding.ivArticleImage.setImageDrawable(null)
            }
            itemBinding.tvArticleText.text = article.title
            itemBinding.root.setOnClickListener {
                onArticleClickListener.onArticleClick(article)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(ItemArticleBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(articles[position])
    }

    interface OnArticleClickListener {
        /**
         * The parameter is nullable, but this adapter only passes the article bound to the row.
         */
        fun onArticleClick(article: Article?)
    }
}
