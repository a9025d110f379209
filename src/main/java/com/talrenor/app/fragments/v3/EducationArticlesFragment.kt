/*
 * Shows education articles as a paged vertical list, loading them through a view model scoped to
 * the navigation graph. The view model keeps the loaded articles, so a recreated view can refill
 * the adapter without a request. Paging state such as pageNumber, totalPages, isLoading and
 * noPaginate is inherited. onRefresh clears the view model and reloads, loadMoreItems moves to the
 * next page, and both end in getEducationArticles, whose observer merges the results into the
 * adapter. Bookmark taps add or remove a bookmark through apiServiceV2, and a successful reply
 * updates the article in both the view model and the adapter.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.EducationArticlesItemAdapter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentEducationArticlesBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.BookmarkData
import com.talrenor.app.network.BookmarkResponse
import com.talrenor.app.objects.events.Bookmark
import com.talrenor.app.objects.events.EducationArticle
import com.talrenor.app.viewmodels.v3.EducationArticlesViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EducationArticlesFragment: SimpleRunFragment(),
        EducationArticlesItemAdapter.OnEducationArticleClickListener
{

    // Scoped to the educationArticlesFragment graph entry, so it outlives this fragment's view and
    // keeps totalEducationArticles while the user visits an article and returns.
    private val educationArticlesViewModel: EducationArticlesViewModel by navGraphViewModels(R.id.educationArticlesFragment)
    private lateinit var mainBinding: FragmentEducationArticlesBinding

    // Created with the fragment rather than its view, so its items remain when the view is
    // recreated.
    var adapter = EducationArticlesItemAdapter(this)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mainBinding = FragmentEducationArticlesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner at RESUMED, so the menu follows this view's lifecycle
        // instead of being added again on every view creation.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.education_articles_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.favorites -> {
                        findNavController().navigate(R.id.action_educationArticlesFragment_to_bookmarksFragment)
                    }
                    android.R.id.home -> {
                        findNavController().navigateUp()
                    }
                }
                // Reports every item as handled, including ids matched by neither branch.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Stored in inherited fields, and setOnRefreshListener(this) sends swipe gestures to
        // onRefresh below.
        recyclerView = mainBinding.rvEducationArticles
        swipeRefreshLayout = mainBinding.refreshLayout
        mainBinding.refreshLayout.setOnRefreshListener(this)

        mainBinding.rvEducationArticles.adapter = adapter
        val innerMargin = resources.getDimension(R.dimen.default_interitem_margin).toInt()
        val mainMargin = resources.getDimension(R.dimen.default_half_margin).toInt()
        mainBinding.rvEducationArticles.addItemDecoration(VerticalSpaceItemDecoration(0, mainMargin, innerMargin))
        mainBinding.rvEducationArticles.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bindNoPaginate(CustomErrorItem())
        // Reuse articles cached in the view model instead of reloading them
        if (adapter.educationArticles.isEmpty()) {
            // There are three cases: a non-empty adapter is left alone, a cached view model list
            // is copied in, and otherwise the spinner shows while pageNumber is fetched.
            if (educationArticlesViewModel.totalEducationArticles.isEmpty()) {
                mainBinding.refreshLayout.isRefreshing = true
                getEducationArticles()
            } else {
                adapter.addData(educationArticlesViewModel.totalEducationArticles)
            }
        }
    }

    private fun getEducationArticles() {
        // The observed pair holds the article list in first, and a non-null second marks a failed
        // load.
        educationArticlesViewModel.getEducationArticles(pageNumber)?.observe(viewLifecycleOwner, {
            isLoading = false
            noPaginate?.showLoading(false)
            mainBinding.refreshLayout.isRefreshing = false

            totalPages = educationArticlesViewModel.totalPages

            // Page 1 clears the adapter first, so a refresh replaces the list instead of appending
            // to it.
            if (pageNumber == 1) {
                adapter.clear()
            }

            it?.first?.let { educationArticles ->
                adapter.addData(educationArticles)
            }

            // If nothing is shown after merging, the no-more-items state is turned off.
            if (adapter.educationArticles.isEmpty()) {
                noPaginate?.setNoMoreItems(false)
            }
            // Rolls back the page counter on error. For example, if page 3 fails, pageNumber
            // returns to 2, so the next loadMoreItems asks for page 3 again. A failed page 1 stays
            // at 1.
            if (it?.second != null) {
                noPaginate?.showError(true)
                if (pageNumber > 1) {
                    pageNumber -= 1
                }
            }
            // Runs whether the load succeeded or failed.
            mainBinding.emptyView.showContent()
        })
    }

    private fun addToBookmarks(article: EducationArticle) {
        // Only the article id and the type "education_article" are filled in, and the other
        // Bookmark fields are null.
        val bookmarkData = BookmarkData(Bookmark(null, article.article_id, null, null, "education_article"))
        apiServiceV2?.addToBookmarks(bookmarkData)?.enqueue(object : Callback<BookmarkResponse?> {

            override fun onResponse(call: Call<BookmarkResponse?>, response: Response<BookmarkResponse?>) {
                response.body()?.also {
                    it.bookmark?.also { bookmark ->
                        educationArticlesViewModel.updateArticle(bookmark)
                        adapter.updateArticle(bookmark)
                    }
                }
            }

            override fun onFailure(call: Call<BookmarkResponse?>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }
        })
    }

    private fun removeFromBookmarks(article: EducationArticle) {
        val bookmarkData = BookmarkData(Bookmark(null, article.article_id, null, null, "education_article"))
        apiServiceV2?.removeFromBookmarks(bookmarkData)?.enqueue(object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
                if (response.body()?.status == "success") {
                    // Runs only when the reply status is "success", and it passes the tapped
                    // article itself to both updates.
                    educationArticlesViewModel.updateArticle(article)
                    adapter.updateArticle(article)
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }
        })
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clears the cache before reloading, so the refreshed result is what later view
        // recreations reuse.
        educationArticlesViewModel.clearData()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        getEducationArticles()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // isLoading is set before the request and cleared in the observer. For example, with
        // pageNumber 2 and totalPages 3, page 3 is requested. At page 3 the footer is marked as
        // having no more items.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber += 1
            getEducationArticles()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onEducationArticleClick(article: EducationArticle) {
        val bundle = Bundle()
        // The article travels as a Serializable under the key "educationArticle".
        bundle.putSerializable("educationArticle", article)
        findNavController().navigate(R.id.action_educationArticlesFragment_to_educationArticleFragment, bundle)
    }

    override fun onBookmarkButtonClick(article: EducationArticle) {
        // A null personal or bookmark value counts as not bookmarked, so the tap adds a bookmark.
        if (article.personal?.bookmark == true) {
            removeFromBookmarks(article)
        } else {
            addToBookmarks(article)
        }
    }



}
