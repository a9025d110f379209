/*
 * Shows the overview of one training product. The product passed in the arguments is stored in the
 * view model, the content cards are hidden, and the overview request is observed. Each emitted
 * overview goes through fillTrainingProduct, which fills the image pager, toolbar title,
 * description, participants, trainings card, optional prices and connect button. Pull-to-refresh
 * repeats the same request. The connect block is slid up by its own height, and the refresh layout
 * then gets a bottom margin of that height.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.OnlineEventsImagesAdapter
import com.talrenor.app.databinding.FragmentTrainingProgramBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.tracker.TrainingProduct
import com.talrenor.app.objects.tracker.TrainingProductOverview
import com.talrenor.app.viewmodels.v3.TrainingProgramViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrainingProgramFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentTrainingProgramBinding
    /**
     * Scoped to the navigation back-stack entry for R.id.trainingProgramFragment rather than to
     * this fragment, so its state is not tied to this view's lifetime.
     */
    private val viewModel: TrainingProgramViewModel by navGraphViewModels(R.id.trainingProgramFragment)
    /**
     * Created once per fragment instance; the empty callback means tapping an image does nothing.
     */
    private val imageAdapter: OnlineEventsImagesAdapter = OnlineEventsImagesAdapter { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTrainingProgramBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.trainingProduct = arguments?.getSerializable("trainingProduct") as? TrainingProduct

        // Hidden until an overview arrives; the prices card stays hidden if the overview has no
        // prices.
        mainBinding.vpProgramImages.visibility = View.GONE
        mainBinding.tlProgramImages.visibility = View.GONE
        mainBinding.cvProgramTrainings.visibility = View.GONE
        mainBinding.cvProgramPrices.visibility = View.GONE

        mainBinding.refreshLayout.setOnRefreshListener(this)

        mainBinding.vpProgramImages.adapter = imageAdapter
        // One tab per pager page, each drawn as a dot icon; attach() keeps the selected dot in
        // step with the current page.
        TabLayoutMediator(
            mainBinding.tlProgramImages,
            mainBinding.vpProgramImages
        ) { tab: TabLayout.Tab, pos: Int ->
            tab.setIcon(R.drawable.circle_background)
        }.attach()

        // placeholder avatar shown until the participants are loaded
        val participantsList = arrayListOf(Following(null, -1, null, Image(null, null, null, null, null, null), null, null))
        // Reverse layout fills the horizontal avatar row from its end.
        mainBinding.vAvatarsList.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, true)
        mainBinding.vAvatarsList.setEventMode(true)
        mainBinding.vAvatarsList.setDataSource(participantsList)

        // The spinner is turned off in the observer, so it stays on until the first emission.
        mainBinding.refreshLayout.isRefreshing = true
        getTrainingProduct()
    }

    private fun getTrainingProduct() {
        // If the view model returns null, nothing is observed and the spinner keeps spinning; the
        // !! means a null emitted value throws instead of being skipped.
        viewModel.getTrainingProductOverview()?.observe(viewLifecycleOwner) {
            mainBinding.refreshLayout.isRefreshing = false
            fillTrainingProduct(it!!)
        }
    }

    private fun fillTrainingProduct(trainingProduct: TrainingProductOverview) {
        val images = trainingProduct.images ?: emptyList()
        imageAdapter.submitList(images)
        (activity as? AppCompatActivity)?.supportActionBar?.title = trainingProduct.name

        mainBinding.vpProgramImages.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        // The dot indicator needs at least two images: with one image, the pager shows but the
        // dots stay hidden.
        mainBinding.tlProgramImages.visibility= if (images.isEmpty() || images.size == 1) View.GONE else View.VISIBLE
        mainBinding.refreshLayout.isRefreshing = false

        mainBinding.tvProductDescription.text = trainingProduct.description

        mainBinding.cvConnectProgramBlock.visibility = View.VISIBLE
        // once the block's height is known, slide it up and leave room for it below refreshLayout
        val cvConnectProgramBlock = mainBinding.cvConnectProgramBlock
        // Both checks together mean the current height is final; otherwise the code waits for the
        // next layout pass.
        if (cvConnectProgramBlock.isLaidOut && !cvConnectProgramBlock.isLayoutRequested) {
            val viewHeight = cvConnectProgramBlock.height
            viewLifecycleOwner.lifecycleScope.launch {
                val lp = mainBinding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
                mainBinding.cvConnectProgramBlock.animate()?.translationY(-viewHeight.toFloat())
                // The margin is applied 250 ms after the slide starts, so the list is not pushed
                // up before the block moves.
                delay(250)
                // For example, a 180 px block is translated by -180 and the refresh layout gets a
                // 180 px bottom margin, so the block does not cover the content; reassigning
                // layoutParams triggers a new layout.
                lp.setMargins(0, 0, 0, viewHeight)
                mainBinding.refreshLayout.layoutParams = lp
            }
        } else {
            cvConnectProgramBlock.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the slide and margin run once, not on every later layout of
                    // the block.
                    v.removeOnLayoutChangeListener(this)
                    val viewHeight = v.height
                    // Launched in the view's lifecycle scope, so the delayed margin change is
                    // cancelled if the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        val lp = mainBinding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
                        mainBinding.cvConnectProgramBlock.animate()?.translationY(-viewHeight.toFloat())
                        delay(250)
                        lp.setMargins(0, 0, 0, viewHeight)
                        mainBinding.refreshLayout.layoutParams = lp
                    }
                }
            })
        }

        trainingProduct.participants?.let {
            // An empty list keeps the placeholder avatar set in onViewCreated.
            if (!it.isEmpty()) mainBinding.vAvatarsList.setDataSource(it)
        }

        mainBinding.cvProgramTrainings.visibility = View.VISIBLE
        mainBinding.cvProgramTrainings.setOnClickListener {
            val args = Bundle()
            // Forwards the product from the arguments, not the loaded overview, so it can be null.
            args.putSerializable("trainingProduct", viewModel.trainingProduct)
            findNavController().navigate(R.id.action_trainingProgramFragment_to_programTrainingsFragment, args)
        }

        trainingProduct.prices?.let {
            mainBinding.cvProgramPrices.visibility = View.VISIBLE
            val oldPriceText = SpannableStringBuilder(it.previous)
            // The strikethrough spans the whole previous-price text.
            oldPriceText.setSpan(StrikethroughSpan(), 0, oldPriceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mainBinding.tvPreviousPrice.text = oldPriceText
            mainBinding.tvCurrentPrice.text = it.current
            mainBinding.tvPriceNote.text = it.note
        }

        // Without a link, this call sets no click listener on the button.
        trainingProduct.link?.let { link ->
            mainBinding.btnConnectProgram.setOnClickListener {
                // Does nothing if the activity reference is null.
                mainTabActivity?.handleLink(link, R.id.action_trainingProgramFragment_to_webViewFragment, false)
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Runs the same observe-and-fill path used on first load.
        getTrainingProduct()
    }
}
