/*
 * Lists the user's bookmarked education articles in a paged, pull-to-refresh list and lets them
 * open or remove a bookmark. onViewCreated wires the list, spacing and refresh layout, shows the
 * spinner and fetches the first page through getBookmarks. Its callback replaces the list on page
 * one, appends on later pages and switches between the empty view and the content. Paging uses
 * pageNumber, totalPages and isLoading, which this class reads and writes but does not declare.
 * Removal goes to the server first, and the adapter changes only when the reply reports success.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.BookmarksItemAdapter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentEducationArticlesBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.BookmarkData
import com.talrenor.app.network.BookmarksResponse
import com.talrenor.app.objects.events.Bookmark
import com.talrenor.app.objects.events.EducationArticle
import androidx.core.os.bundleOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookmarksFragment :  SimpleRunFragment() ,
    BookmarksItemAdapter.OnBookmarkClickListener{
    var adapter: BookmarksItemAdapter = BookmarksItemAdapter(this)
    private lateinit var mainBinding: FragmentEducationArticlesBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentEducationArticlesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the list and refresh layout to the inherited recyclerView and swipeRefreshLayout
        // fields, which the request callbacks use to stop the spinner.
        recyclerView = mainBinding.rvEducationArticles
        swipeRefreshLayout = mainBinding.refreshLayout
        mainBinding.refreshLayout.setOnRefreshListener(this)
        // Replaces the field's initial adapter with a new, empty one each time the view is
        // created, so the list always starts empty with the new view.
        adapter= BookmarksItemAdapter(this)
        mainBinding.rvEducationArticles.adapter = adapter
        val interItemMargin = resources.getDimension(R.dimen.default_interitem_margin).toInt()
        val halfMargin = resources.getDimension(R.dimen.default_half_margin).toInt()
        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(
            0,
            halfMargin,
            interItemMargin
        )
        mainBinding.rvEducationArticles.addItemDecoration(verticalSpaceItemDecoration)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvEducationArticles.layoutManager = layoutManager
        bindNoPaginate(CustomErrorItem())
        // The spinner is switched on before the first request; both onResponse and onFailure
        // switch it off.
        mainBinding.refreshLayout.isRefreshing = true
        getBookmarks()

    }

    private fun getBookmarks() {
        apiServiceV2?.getBookmarks(pageNumber,arrayOf("education_article"))?.enqueue(object :
            Callback<BookmarksResponse> {
            override fun onResponse(
                call: Call<BookmarksResponse>,
                response: Response<BookmarksResponse>
            ) {
                swipeRefreshLayout.isRefreshing = false
                isLoading = false
                // Falls back to 0 when the body, meta or page is missing, and loadMoreItems then
                // stops paging because no pageNumber is below 0.
                totalPages = response.body()?.meta?.page?.total ?: 0
                // Clearing only when pageNumber is 1 makes a first-page load replace the list,
                // while later pages are appended.
                if (pageNumber == 1) adapter.bookmarks.clear()
                adapter.addData(response.body()?.bookmarks ?: arrayListOf())
                // Checked after adding, so it reflects the whole list rather than just this page.
                if (adapter.bookmarks.isEmpty()) {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_day_events)
                    mainBinding.emptyView.showEmpty()
                } else {
                    mainBinding.emptyView.showContent()
                }

            }

            override fun onFailure(call: Call<BookmarksResponse>, t: Throwable) {
                // Falls back to the localized message when message is null.
                Log.d("MY_TAG", t.message ?: (t.localizedMessage))
                swipeRefreshLayout.isRefreshing = false
                // A network failure shows the same empty title and state as an empty result.
                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_day_events)
                mainBinding.emptyView.showEmpty()

            }


        })


    }

    private fun removeFromBookmarks(bookmark: Bookmark) {
        val data = BookmarkData(bookmark)
        apiServiceV2?.removeFromBookmarks(data)?.enqueue(object :
            Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // Only the status "success" updates the adapter; any other status or a null body
                // leaves the list unchanged.
                when(response.body()?.status){
                    "success" -> {
                        adapter.updateBookmark(bookmark)
                        }
                    }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: (t.localizedMessage))

            }

        })




    }


    override  fun onRefresh() {
        super.onRefresh()
        updateContent()
    }

    override
    fun updateContent() {
        super.updateContent()
        getBookmarks()
    }


    override fun loadMoreItems() {
        super.loadMoreItems()
        // With totalPages 3, pages 1 and 2 lead to another request, while at page 3 the list is
        // marked as having no more items.
        if (pageNumber < totalPages) {
            // Set before the request; onResponse clears it again.
            isLoading = true
            pageNumber++
            getBookmarks()
        } else {
            noPaginate?.setNoMoreItems(true)

        }
    }

    override fun onBookmarkClick(bookmark: Bookmark) {
        // Builds the article from the bookmark's own fields and leaves the last three arguments
        // null, then passes it under the key "educationArticle".
        val article = EducationArticle(bookmark.id, bookmark.bookmark_id, bookmark.date, bookmark.title, null, null, null)
        findNavController().navigate(R.id.action_bookmarksFragment_to_educationArticleFragment, bundleOf("educationArticle" to article))
    }

    override fun onBookmarkButtonClick(bookmark: Bookmark) {
          // The bookmark button only removes bookmarks, through the server round trip above.
          removeFromBookmarks(bookmark)
    }


}
