/*
 * Shows a user's results as a paged list that grows on scroll, together with pull-to-refresh, pin,
 * unpin, delete and edit actions and an empty-state screen. In onViewCreated the "user" argument
 * is read first and compared with userId, which sets isSameUser. isSameUser is then passed to the
 * view model and to the adapter, so that read must come before setRecyclerView and before the
 * first load. Two LiveData streams drive the UI: screen states are drawn by manageScreenContent,
 * and failed actions are reported by manageUnsuccessfulActions. Each data-changing action, whether
 * started here or returned from another screen, ends by sending a fragment result under
 * "resultsUpdateListenerKey".
 */
package com.talrenor.app.fragments.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.ResultsAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentMyResultsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.results.MyResultActionsState
import com.talrenor.app.objects.results.MyResultsScreenState
import com.talrenor.app.objects.results.Result
import com.talrenor.app.viewmodels.v3.MyResultsViewModel
import com.squareup.picasso.Picasso

/**
 * Overrides onRefresh and the editItem, deleteItem, pinItem and unpinItem hooks of
 * SimpleRunContentItemsFragment. The three hooks that change data go through the view model and
 * then announce the change.
 */
class MyResultsFragment : SimpleRunContentItemsFragment() {
    // Fields
    private lateinit var mainBinding: FragmentMyResultsBinding
    private lateinit var resultsAdapter: ResultsAdapter
    /**
     * Scoped to the myResultsFragment navigation entry, so the view model and its LiveData outlive
     * a recreated view while that entry stays on the back stack.
     */
    private val viewModel: MyResultsViewModel by navGraphViewModels(R.id.myResultsFragment)
    /**
     * Starts as Settings.user and is replaced by the "user" argument whenever arguments are
     * present.
     */
    private var user: AbstractUser? = Settings.user
    /**
     * True only when the argument user's id equals userId. It decides the title and menu, and it
     * is fixed into the adapter when the adapter is built.
     */
    private var isSameUser = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentMyResultsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The refresh layout is handed to swipeRefreshLayout and this fragment is set as its
        // listener, so a pull calls onRefresh.
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)

        // Example: an argument user with id 7 and a userId of 7 gives isSameUser true, the "my
        // results" title and the add menu; any other id gives the plain results title.
        arguments?.let { bundle ->
            user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("user", AbstractUser::class.java)
            } else {
                bundle.getSerializable("user") as AbstractUser
            }
            isSameUser = user?.id == userId
            // The flag is passed to the view model, and the screen states it emits carry it back
            // as isSameUser.
            viewModel.getSameUserValue(isSameUser)
        }

        if (isSameUser) formatActionBarIfSameUser()
        else mainTabActivity?.supportActionBar?.title = getString(R.string.results)

        setRecyclerView()

        // Loads only when no state exists yet; after the view is recreated, the observer gets the
        // last state again instead of starting a new fetch.
        if (!viewModel.myResultScreenState.isInitialized) updateResultsContent()

        viewModel.myResultScreenState.observe(viewLifecycleOwner) { state -> manageScreenContent(state) }
        viewModel.myResultActionsState.observe(viewLifecycleOwner) { state -> manageUnsuccessfulActions(state) }

        // The paging scroll listener is added once for each created view.
        checkIfLastElementReached()

        // A Result sent under this key is handed to the view model with the current user, and then
        // the change is announced again to listeners further up. A null result is ignored.
        setFragmentResultListener("updated_or_new_result_request_key") { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("updated_or_new_result_key", Result::class.java)
            } else {
                bundle.getSerializable("updated_or_new_result_key") as Result
            }

            result?.let {
                viewModel.chooseMethodToUpdateResults(it, user)
                setFragmentResult()
            }
        }
    }

    /**
     * Every full state sets the visibility of each block, so nothing from the previous state stays
     * on screen. Loading and NextPageLoading each touch a single view and leave the rest as they
     * were.
     */
    private fun manageScreenContent(screenState: MyResultsScreenState) {
        when (screenState) {
            MyResultsScreenState.Error -> {
                // The same empty view shows a load error when a connection exists and a
                // no-connection message when it does not.
                if (isInternetAvailable()) {
                    setEmptyViewTitle(mainBinding.emptyView, null, getString(R.string.load_data_error))
                    mainBinding.emptyView.showEmpty()
                } else {
                    setEmptyViewTitle(mainBinding.emptyView, null, getString(R.string.no_internet_connection))
                    mainBinding.emptyView.showEmpty()
                }

                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.rvResultsList.visibility = GONE
                mainBinding.llProfileBlock.visibility = GONE
                mainBinding.clAddResultsBanner.visibility = GONE
                mainBinding.btnAddResults.visibility = GONE

                mainBinding.pbPagingLoading.visibility = GONE

                mainBinding.ivEmptyScreenImage.visibility = GONE
                mainBinding.tvEmptyScreenTitle.visibility = GONE
                mainBinding.tvEmptyScreenDescription.visibility = GONE
            }

            is MyResultsScreenState.Loading -> {
                // Loading only turns the spinner on; the next Content, Empty, Error or
                // UpdateScreen state turns it off.
                mainBinding.srlRefresh.isRefreshing = true
            }

            is MyResultsScreenState.NextPageLoading -> {
                mainBinding.pbPagingLoading.visibility = VISIBLE
            }

            is MyResultsScreenState.Content -> {
                // Content removes the patterned background used by the empty state and puts back
                // the plain background colour. From API 23 the getColor overload that takes a
                // theme is used.
                mainBinding.emptyView.showContent()
                mainBinding.emptyView.background = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mainBinding.emptyView.setBackgroundColor(resources.getColor(R.color.background_color, null))
                } else {
                    mainBinding.emptyView.setBackgroundColor(resources.getColor(R.color.background_color))
                }

                resultsAdapter.submitList(screenState.results)

                // For the user's own results only the list is shown. For another user the list is
                // shown with a profile header and, unless it was dismissed, a banner.
                if (screenState.isSameUser) {
                    mainBinding.srlRefresh.isRefreshing = false
                    mainBinding.rvResultsList.visibility = VISIBLE

                    mainBinding.llProfileBlock.visibility = GONE

                    mainBinding.clAddResultsBanner.visibility = GONE
                    mainBinding.btnAddResults.visibility = GONE

                    mainBinding.pbPagingLoading.visibility = GONE

                    mainBinding.ivEmptyScreenImage.visibility = GONE
                    mainBinding.tvEmptyScreenTitle.visibility = GONE
                    mainBinding.tvEmptyScreenDescription.visibility = GONE
                } else {
                    mainBinding.srlRefresh.isRefreshing = false
                    mainBinding.rvResultsList.visibility = VISIBLE

                    mainBinding.llProfileBlock.visibility = VISIBLE

                    // Dismissing the banner is saved in Settings, so it stays hidden on every
                    // later visit to another user's results.
                    if (Settings.isOtherProfilesResultsBannerClosed) {
                        mainBinding.clAddResultsBanner.visibility = GONE
                    } else {
                        mainBinding.tvAddResultsTitle.text = getString(R.string.add_your_results_other_profile)
                        mainBinding.tvAddResultsDescription.text = getString(R.string.add_your_results_description_other_profile)
                        mainBinding.clAddResultsBanner.visibility = VISIBLE

                        mainBinding.btnCloseAddResultsBanner.setOnClickListener {
                            mainBinding.clAddResultsBanner.visibility = GONE

                            Settings.isOtherProfilesResultsBannerClosed = true
                        }

                        // Tapping the banner opens this same destination again with Settings.user
                        // as the "user" argument.
                        mainBinding.clAddResultsBanner.setOnClickListener {
                            val mainBundle = bundleOf("user" to Settings.user)
                            findNavController().navigate(R.id.action_myResultsFragment_self, mainBundle)
                        }
                    }

                    mainBinding.btnAddResults.visibility = GONE

                    mainBinding.pbPagingLoading.visibility = GONE

                    mainBinding.ivEmptyScreenImage.visibility = GONE
                    mainBinding.tvEmptyScreenTitle.visibility = GONE
                    mainBinding.tvEmptyScreenDescription.visibility = GONE

                    // The avatar loads from otherUser's URL, and the placeholder is built from the
                    // name of user.
                    Picasso.get().load(screenState.otherUser?.avatar?.url).placeholder(AvatarPlaceholder(user?.getUserName().orEmpty())).into(mainBinding.avProfileAvatar)
                    mainBinding.tvProfileUserName.text = screenState.otherUser?.getUserName()
                }
            }

            is MyResultsScreenState.Empty -> {
                // showContent is used so the fragment's own empty block is shown instead of the
                // empty layout of emptyView.
                mainBinding.emptyView.showContent()

                mainBinding.btnAddResults.setOnClickListener {
                    findNavController().navigate(R.id.action_myResultsFragment_to_addResultFragment)
                }

                mainBinding.emptyView.background = ResourcesCompat.getDrawable(resources, R.drawable.background_with_icons, null)

                // For the user's own empty list, the add button, image, title and description are
                // shown. For another user only the title and the optional banner appear.
                if (screenState.isSameUser) {
                    mainBinding.srlRefresh.isRefreshing = false
                    mainBinding.rvResultsList.visibility = GONE

                    mainBinding.llProfileBlock.visibility = GONE

                    mainBinding.clAddResultsBanner.visibility = GONE
                    mainBinding.btnAddResults.visibility = VISIBLE

                    mainBinding.pbPagingLoading.visibility = GONE

                    mainBinding.ivEmptyScreenImage.visibility = VISIBLE
                    mainBinding.tvEmptyScreenTitle.visibility = VISIBLE
                    mainBinding.tvEmptyScreenDescription.visibility = VISIBLE
                } else {
                    mainBinding.srlRefresh.isRefreshing = false
                    mainBinding.rvResultsList.visibility = GONE

                    mainBinding.llProfileBlock.visibility = VISIBLE

                    mainBinding.btnAddResults.visibility = GONE

                    mainBinding.pbPagingLoading.visibility = GONE

                    mainBinding.ivEmptyScreenImage.visibility = GONE
                    mainBinding.tvEmptyScreenTitle.visibility = VISIBLE
                    mainBinding.tvEmptyScreenDescription.visibility = GONE

                    if (Settings.isOtherProfilesResultsBannerClosed) {
                        mainBinding.clAddResultsBanner.visibility = GONE
                    } else {
                        mainBinding.tvAddResultsTitle.text = getString(R.string.add_your_results_other_profile_empty)
                        mainBinding.tvAddResultsDescription.text = getString(R.string.add_your_results_description_other_profile)
                        mainBinding.clAddResultsBanner.visibility = VISIBLE

                        // In the empty state for another user, tapping the banner only hides it
                        // and saves the dismissal; it does not navigate as in Content.
                        mainBinding.clAddResultsBanner.setOnClickListener {
                            mainBinding.clAddResultsBanner.visibility = GONE

                            Settings.isOtherProfilesResultsBannerClosed = true
                        }
                    }
                }
            }

            // UpdateScreen stops the spinner and reloads from the first page.
            MyResultsScreenState.UpdateScreen -> {
                mainBinding.srlRefresh.isRefreshing = false
                updateResultsContent()
            }
        }
    }

    private fun setRecyclerView() {
        // isSameUser is read here once, so this must run after the arguments are parsed in
        // onViewCreated.
        resultsAdapter = ResultsAdapter(requireContext(), isSameUser, { item ->
            // Go to the comments screen of an item.
            val training = item.training
            // A null isPublic counts as not public, so only trainings marked true open the
            // comments screen.
            if (training != null && training.isPublic == true) {
                val bundle = bundleOf("trackerTraining" to training)
                findNavController().navigate(R.id.action_myResultsFragment_to_trainingCommentsFragment, bundle)
            }
        }) { result ->
            // Show a popup menu with actions.
            showMoreButtonPopupWindow(result, mainBinding.container)
        }

        mainBinding.rvResultsList.adapter = resultsAdapter

        val resultsLayoutManager = LinearLayoutManager(requireContext())
        mainBinding.rvResultsList.layoutManager = resultsLayoutManager

        (mainBinding.rvResultsList.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        resultsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                // Scroll to the upper of the starting and ending positions to keep the moved item in view.
                if (fromPosition > toPosition) {
                    mainBinding.rvResultsList.scrollToPosition(toPosition)
                } else {
                    mainBinding.rvResultsList.scrollToPosition(fromPosition)
                }
            }
        })
    }

    /**
     * The id selects the message: 0 for a failed pin, 1 for unpin, 2 for delete, and any other id
     * for a generic case. Each message has a separate offline variant. Default only stops the
     * refresh spinner.
     */
    private fun manageUnsuccessfulActions(actionsState: MyResultActionsState) {
        when (actionsState) {
            is MyResultActionsState.ActionResult -> {
                when (actionsState.actionId) {
                    0 -> {
                        Toast.makeText(
                            requireContext(), if (isInternetAvailable()) getString(R.string.unsuccessful_pin_result)
                            else getString(R.string.unsuccessful_pin_result_no_internet), Toast.LENGTH_SHORT
                        ).show()
                    }

                    1 -> {
                        Toast.makeText(
                            requireContext(), if (isInternetAvailable()) getString(R.string.unsuccessful_unpin_result)
                            else getString(R.string.unsuccessful_unpin_result_no_internet), Toast.LENGTH_SHORT
                        ).show()
                    }

                    2 -> {
                        Toast.makeText(
                            requireContext(), if (isInternetAvailable()) getString(R.string.unsuccessful_delete_result)
                            else getString(R.string.unsuccessful_delete_result_no_internet), Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // For other ids the view model's message is shown if there is one, with
                        // the pin failure text as fallback; without a connection a generic
                        // no-connection text is shown.
                        Toast.makeText(
                            requireContext(), if (isInternetAvailable()) actionsState.message ?: getString(R.string.unsuccessful_pin_result)
                            else getString(R.string.no_internet_connection), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            MyResultActionsState.Default -> mainBinding.srlRefresh.isRefreshing = false
        }
    }

    private fun checkIfLastElementReached() {
        mainBinding.rvResultsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only downward scrolls count. Example: with 20 items, a last visible position of
                // 19 is at least 20 − 1, so the next page is requested. Each further downward
                // scroll at the bottom requests again.
                if (dy > 0) {
                    val lastVisibleItem = (mainBinding.rvResultsList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    if (lastVisibleItem >= resultsAdapter.itemCount - 1) {
                        viewModel.onLastItemReached(requireContext(), user)
                    }
                }
            }
        })
    }

    /**
     * A pull-to-refresh calls the base handler first and then reloads from the first page.
     */
    override fun onRefresh() {
        super.onRefresh()

        updateResultsContent()
    }

    private fun updateResultsContent() {
        // Paging data is cleared before the fetch, so the reload starts at the first page instead
        // of adding to the old list.
        viewModel.clearPagingData()

        viewModel.getUserResults(requireContext(), user)

        mainBinding.rvResultsList.isComputingLayout

        // After the next layout pass, ask for more items if the last one is visible.
        mainBinding.rvResultsList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself on its first call, so it runs once per reload, after
                // the next layout of the list.
                view.removeOnLayoutChangeListener(this)

                val lastVisibleItem = (mainBinding.rvResultsList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                if (lastVisibleItem <= resultsAdapter.itemCount - 1) {
                    viewModel.onLastItemReached(requireContext(), user)
                }
            }
        })
    }

    /**
     * The result is passed under RESULT_KEY to the same add-result destination used for new
     * results.
     */
    override fun editItem(result: Result) {
        val bundle = bundleOf(RESULT_KEY to result)
        findNavController().navigate(R.id.action_myResultsFragment_to_addResultFragment, bundle)
    }

    override fun deleteItem(result: Result) {
        // The update notice is sent right after the view model call returns. Failures come back
        // separately through myResultActionsState.
        viewModel.deleteResult(requireContext(), result, user)

        setFragmentResult()
    }

    override fun pinItem(result: Result) {
        // Same order as delete: ask the view model, then notify listeners.
        viewModel.pinResult(requireContext(), result, user)

        setFragmentResult()
    }

    override fun unpinItem(result: Result) {
        // Same order as pin: ask the view model, then notify listeners.
        viewModel.unpinResult(requireContext(), result, user)

        setFragmentResult()
    }

    /**
     * The menu provider is bound to viewLifecycleOwner at RESUMED, so the add menu appears only
     * while this view is resumed and is removed with the view.
     */
    private fun formatActionBarIfSameUser() {
        activity?.let { activity ->
            activity.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.add_menu, menu)
                }

                // Returns true for every item, including ids not matched here, so each selection
                // is consumed.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> findNavController().navigateUp()
                        R.id.add -> findNavController().navigate(R.id.action_myResultsFragment_to_addResultFragment)
                    }

                    return true
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }

        mainTabActivity?.supportActionBar?.title = getString(R.string.my_results)
    }

    /**
     * Sends a true flag under "resultsUpdateKey" to whoever listens for
     * "resultsUpdateListenerKey".
     */
    private fun setFragmentResult() {
        val bundle = bundleOf("resultsUpdateKey" to true)

        setFragmentResult("resultsUpdateListenerKey", bundle)
    }

    companion object {
        /**
         * Argument key under which editItem passes the result to the add-result destination.
         */
        const val RESULT_KEY = "result"
    }
}
