/*
 * Shows the trainings of one training program as a paged, pull-to-refresh list. The program comes
 * from the fragment arguments and is stored on a view model scoped to the navigation graph, so
 * loaded trainings and page counters outlive this fragment's view. When the view is created,
 * cached trainings are shown directly; if there are none, the first load starts. Each load
 * observes the view model's result and appends it to the adapter, then updates the pagination
 * footer and the empty state. Adapter callbacks open other screens with the training in a bundle,
 * and edits or deletions update both lists before being sent out as fragment results.
 */
package com.talrenor.app.fragments.v3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentProgramTrainingsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.tracker.TrainingProduct
import com.talrenor.app.viewmodels.v3.ProgramTrainingsViewModel

class ProgramTrainingsFragment : SimpleRunContentItemsFragment(),
    TrackerTrainingItemAdapter.TrackerTrainingClickListener {

    private lateinit var mainBinding: FragmentProgramTrainingsBinding
    /**
     * Scoped to the programTrainingsFragment graph entry, so the same instance, with its trainings
     * and page numbers, is returned while that entry stays on the back stack.
     */
    private val viewModel: ProgramTrainingsViewModel by navGraphViewModels(R.id.programTrainingsFragment)

    private var trainingProduct: TrainingProduct? = null

    /**
     * Created on first access, which happens in onViewCreated while the fragment is attached, so
     * requireActivity does not throw there.
     */
    private val adapter by lazy { TrackerTrainingItemAdapter(requireActivity(), this, null, null, null) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentProgramTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast gives null when the key is missing or holds another type. The view model's
        // product is overwritten each time the view is created.
        viewModel.trainingProduct = (arguments?.getSerializable("trainingProduct") as? TrainingProduct)

        // These base-class fields are set before pagination is bound, and this fragment is
        // registered as the refresh listener so that a swipe calls onRefresh.
        swipeRefreshLayout = mainBinding.refreshLayout
        recyclerView = mainBinding.rvProgramTrainings
        mainBinding.refreshLayout.setOnRefreshListener(this)


        // RecyclerView Decoration
        val verticalSpace = resources.getDimension(R.dimen.default_half_margin).toInt()
        // getDimension returns pixels as a float, and toInt truncates it.
        val bottomSpace = resources.getDimension(R.dimen.default_margin).toInt()

        val verticalLayoutDecoration = VerticalSpaceItemDecoration(0,
            bottomSpace, verticalSpace)
        mainBinding.rvProgramTrainings.addItemDecoration(verticalLayoutDecoration)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvProgramTrainings.layoutManager = layoutManager

        mainBinding.rvProgramTrainings.adapter = adapter

        // Copies the page count from any earlier load, so the base class knows the paging state
        // before the first new response arrives.
        totalPages = viewModel.totalPages

        bindNoPaginate(CustomErrorItem(), 3)

        // An empty cache means nothing has loaded yet, so the spinner is shown and page loading
        // starts. Otherwise the cached trainings are shown again without a request.
        if (viewModel.totalTrainings.isEmpty()) {
            mainBinding.refreshLayout.isRefreshing = true
            getProgramTrainings()
        } else {
            adapter.addData(viewModel.totalTrainings)
        }
    }

    private fun getProgramTrainings() {
        // If the view model returns null, no observer is registered and the spinner stays on.
        viewModel.getProgramTrainings()?.observe(viewLifecycleOwner) {
            mainBinding.refreshLayout.isRefreshing = false

            totalPages = viewModel.totalPages

            adapter.addData(it)

            // With at most one page the footer is marked finished. For example, totalPages 1 gives
            // true, while 3 gives false and leaves the decision to loadMoreItems.
            noPaginate?.setNoMoreItems(viewModel.totalPages <= 1)

            // This checks the adapter's whole list, not just this response, so an empty later page
            // does not hide trainings that are already shown.
            if (adapter.trainings.isEmpty()) {
                mainBinding.emptyView.showEmpty()
            } else {
                mainBinding.emptyView.showContent()
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // The view model is cleared before the adapter and before the new request, so the fresh
        // first page is not appended after the old items.
        viewModel.clearData()
        adapter.clear()
        getProgramTrainings()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // With currentPage 2 and totalPages 3, page 3 is requested. At page 3 of 3, only the
        // footer is set to show no more items.
        if (viewModel.currentPage < viewModel.totalPages) {
            isLoading = true
            viewModel.currentPage += 1
            getProgramTrainings()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }


    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        // A null personal or liked value counts as not liked, so the tap likes the training.
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    /**
     * The comments button and a tap on the training text both open the same comments screen.
     */
    override fun onCommentsButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_shareTrainingFragment, bundle)
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_detailTrainingFragment, bundle)
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_likesFragment, bundle)
    }

    /**
     * The index of the tapped image is passed along with the training for the gallery.
     */
    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putInt("index", index)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_imagesGalleryFragment, bundle)
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_runningTrackFragment, bundle)
    }

    override fun onCommentsCountTextClick(training: TrackerTraining) {

    }

    override fun onTrainingUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_main_profile, bundle)
    }

    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        // If a training has both a planned training and a product training, both navigate calls
        // run, the planned one first.
        training?.planned_training?.let { plannedTraining ->
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", plannedTraining)
            findNavController().navigate(R.id.action_programTrainingsFragment_to_plannedTrainingFragment, bundle)
        }

        training?.product_training?.let { productTraining ->
            val bundle = Bundle()
            bundle.putSerializable("trainingProduct", productTraining)
            findNavController().navigate(R.id.action_programTrainingsFragment_to_trainingProgramFragment, bundle)
        }
    }

    override fun onTrainingActivityClick(activity: EventActivity) {

    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_trainingCommentsFragment, bundle)
    }

    override fun editTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_programTrainingsFragment_to_addTrackerTrainingFragment, bundle)
    }

    override fun onLinkClick(link: Link?) {
        // A null link fails this check and reaches the else branch, which returns when the url is
        // null. Any type other than webview is opened through an ACTION_VIEW intent.
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link.url)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)
            findNavController().navigate(R.id.action_programTrainingsFragment_to_webViewFragment, bundle)
        } else {
            val url = link?.url ?: return
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        }
    }

    override fun onUserUpdate(user: AbstractUser) {
        // Only Author instances are passed to the adapter. Other AbstractUser types are ignored.
        if (user is Author) {
            adapter.updateUser(user)
        }
    }

    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        // The adapter and the view model are both updated so that the visible list and the cached
        // list used when the view is recreated stay the same.
        adapter.updateTraining(training)
        viewModel.updateTraining(training)

        val bundle = Bundle()
        bundle.putBoolean("trainingUpdated", true)
        bundle.putSerializable("trackerTraining", training)
        // The same bundle is sent under three keys, so each screen listening on any of them
        // receives it. The fragment result API keeps only the latest unconsumed result per key.
        setFragmentResult("trainingUpdateResultKey", bundle)
        setFragmentResult("communityUpdateResultKey", bundle)
        setFragmentResult("profileTrainingUpdatedResultKey", bundle)
    }

    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        // The adapter removes the training by training_id, while the view model receives the whole
        // object. The bundle then carries trainingDeleted instead of trainingUpdated, under the
        // same three keys.
        adapter.deleteTraining(training.training_id)
        viewModel.deleteTraining(training)

        val bundle = Bundle()
        bundle.putBoolean("trainingDeleted", true)
        bundle.putSerializable("trackerTraining", training)
        setFragmentResult("trainingUpdateResultKey", bundle)
        setFragmentResult("communityUpdateResultKey", bundle)
        setFragmentResult("profileTrainingUpdatedResultKey", bundle)
    }

}
