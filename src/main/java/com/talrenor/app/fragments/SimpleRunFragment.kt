/*
 * Base fragment for paged lists that later fragments extend. On view creation it builds the two
 * API clients and a progress dialog from the context and casts the host activity. It keeps paging
 * state as either a page count or a cursor, and the bind methods attach a NoPaginate helper to
 * recyclerView that calls the overridable loadMoreItems only while more data may exist. onRefresh
 * resets that state, and onDestroyView unbinds the helper.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.santalu.emptyview.EmptyView
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.components.ProgressDialog
import com.talrenor.app.network.API
import com.talrenor.app.network.API_V2
import ru.alexbykov.nopaginate.item.ErrorItem
import ru.alexbykov.nopaginate.paginate.NoPaginate

open class SimpleRunFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null until a bind method runs; a second bind replaces the reference without unbinding the
     * earlier helper.
     */
    var noPaginate: NoPaginate? = null

    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    var apiService: API? = null
    var apiServiceV2: API_V2? = null

    var totalPages: Int = 0
    var pageNumber: Int = 1
    /**
     * The empty string means "first page, not yet fetched"; null means the last page was reached.
     */
    var cursor: String? = ""
    /**
     * Both load-more listeners skip loading while this is true.
     */
    var isLoading: Boolean = false

    var progressDialog: AppCompatDialog? = null

    /**
     * Read once when the fragment instance is created, so later changes to Settings.user are not
     * seen.
     */
    var userId: Int? = Settings.user?.id

    var mainTabActivity: MainTabActivity? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no context, the clients and dialog stay null.
        context?.let {
            apiService = API.Factory.create(it)
            apiServiceV2 = API_V2.Factory.create(it)
            progressDialog = ProgressDialog(it)
        }

        // Null when the host is not a MainTabActivity.
        mainTabActivity = activity as? MainTabActivity
    }

    /**
     * Stops the pager's loading footer. A later bindNoPaginate would also see totalPages 0 and
     * mark no more items.
     */
    override fun onRefresh() {
        pageNumber = 1
        totalPages = 0
        cursor = ""
        noPaginate?.setNoMoreItems(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        noPaginate?.unbind()
    }

    /**
     * recyclerView and swipeRefreshLayout must be initialised first, or the lateinit access
     * throws. For example, totalPages 1 disables loading, while totalPages 3 loads whenever
     * nothing is loading or refreshing; pageNumber is not compared here.
     */
    open fun bindNoPaginate(errorItem: ErrorItem, loadingTriggerThreshold: Int = 5) {
        noPaginate = NoPaginate.with(recyclerView)
            .setOnLoadMoreListener {
                if (!isLoading && !swipeRefreshLayout.isRefreshing && totalPages > 1) {
                    loadMoreItems()
                }
            }
            .setCustomErrorItem(errorItem)
            .setLoadingTriggerThreshold(loadingTriggerThreshold)
            .build()

        noPaginate?.setNoMoreItems(totalPages <= 1)
    }

    /**
     * The initial cursor "" is non-null, so loading is allowed until a subclass sets it to null.
     */
    open fun bindNoPaginateCursor(errorItem: ErrorItem, loadingTriggerThreshold: Int = 5) {
        noPaginate = NoPaginate.with(recyclerView)
            .setOnLoadMoreListener {
                if (!isLoading && !swipeRefreshLayout.isRefreshing && cursor != null) {
                    loadMoreItems()
                }
            }
            .setCustomErrorItem(errorItem)
            .setLoadingTriggerThreshold(loadingTriggerThreshold)
            .build()

        // A null cursor means there are no more pages to load
        noPaginate?.setNoMoreItems(cursor == null)
    }

    /**
     * Empty hook that the listeners call; subclasses supply the fetch.
     */
    open fun loadMoreItems() {

    }

    open fun updateContent() {

    }

    /**
     * OK navigates to navId, and the close button only dismisses.
     */
    open fun showAuthDialog(title: String?, message: String, navId: Int) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { _, _ -> findNavController().navigate(navId) }
            .setNegativeButton(getString(R.string.close)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * When offline, both inputs are ignored and the no-internet text is shown. A null argument
     * leaves that field as it was.
     */
    open fun setEmptyViewTitle(emptyView: EmptyView?, title: Int?, text: Int?) {
        if (isInternetAvailable()) {
            if (title != null) {
                emptyView?.builder()?.setEmptyTitle(title)
            }
            if (text != null) {
                emptyView?.builder()?.setEmptyText(text)
            }
        } else {
            emptyView?.builder()?.setEmptyTitle(0)
            emptyView?.builder()?.setEmptyText(R.string.no_internet_connection)
        }
    }

    /**
     * Non-open String overload with the same offline handling.
     */
    fun setEmptyViewTitle(emptyView: EmptyView?, title: String?, text: String?) {
        if (isInternetAvailable()) {
            if (title != null) {
                emptyView?.builder()?.setEmptyTitle(title)
            }
            if (text != null) {
                emptyView?.builder()?.setEmptyText(text)
            }
        } else {
            emptyView?.builder()?.setEmptyTitle(0)
            emptyView?.builder()?.setEmptyText(R.string.no_internet_connection)
        }
    }

    /**
     * Returns false when the fragment is detached and has no context.
     */
    fun isInternetAvailable(): Boolean {
        context?.let {
            return API.Factory.isInternetAvailable(it)
        }
        return false
    }
}
