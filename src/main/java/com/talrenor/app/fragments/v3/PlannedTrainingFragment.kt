/*
 * Shows one planned training event: its title block, state-dependent action buttons, a description
 * link and an attached interval timer training. The training comes first from the navigation
 * arguments ("item" and/or "plannedTraining"), then from the nav-graph-scoped
 * PlannedTrainingViewModel. Each LiveData emission overwrites the plannedTraining field and
 * re-renders through fillPlannedTraining and findAttachedTimerTraining. The attached timer
 * training is read from or written to the local database on background coroutines, kept in the
 * view model, and pushed to the view on the UI thread. Completing and deleting go through
 * apiServiceV2 callbacks, which either navigate onward or publish a "myDayEventUpdatedResultKey"
 * fragment result and pop back.
 */
package com.talrenor.app.fragments.v3

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Formatter
import com.talrenor.app.components.AttachedTimerTrainingView
import com.talrenor.app.databinding.FragmentPlannedTrainingBinding
import com.talrenor.app.databinding.PopupContentItemMenuBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerTrainingsResponse
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.viewmodels.v3.PlannedTrainingViewModel
import com.squareup.picasso.Picasso
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlannedTrainingFragment : SimpleRunFragment(),
    AttachedTimerTrainingView.OnAttachedTimerTrainingClickListener {

    /**
     * Inflated in onCreateView; every other method reads it, so none of them may run before
     * onCreateView.
     */
    private lateinit var mainBinding: FragmentPlannedTrainingBinding
    /**
     * Inflated in onViewCreated with no parent, because its root becomes the PopupWindow's content
     * view.
     */
    private lateinit var popupBinding: PopupContentItemMenuBinding
    private var popupWindow: PopupWindow? = null

    /**
     * Event item from the arguments. When it is non-null, the title block is drawn from it instead
     * of plannedTraining, and it enables the complete and edit menu entries.
     */
    private var item: EventItem? = null
    /**
     * Current planned training, reassigned from arguments, the view model cache, LiveData
     * emissions and fragment results; every render and every bundle sent onward reads this field.
     */
    private var plannedTraining: PlannedTraining? = null

    /**
     * Database handle used only inside background coroutines for timer trainings and their
     * intervals.
     */
    private val db = SimpleRunApplication.database

    /**
     * Lives as long as the back stack entry for R.id.plannedTrainingFragment, so the cached
     * training and attachedTimerTraining outlive this view while child screens are open.
     */
    private val plannedTrainingViewModel: PlannedTrainingViewModel by navGraphViewModels(R.id.plannedTrainingFragment)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentPlannedTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The popup is rebuilt each time the view is created and covers the whole screen
        // (MATCH_PARENT both ways); the last argument makes it non-focusable.
        popupBinding = PopupContentItemMenuBinding.inflate(layoutInflater, null, false)
        popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            false
        )
        popupWindow?.contentView = popupBinding.root
        // Outside touches do not close it; it closes through the cancel button or a tap on the
        // container background.
        popupWindow?.isOutsideTouchable = false
        popupWindow?.animationStyle = R.style.PopupSideMenu
        popupBinding.btnCancel.setOnClickListener {
            popupWindow?.dismiss()
        }
        popupBinding.container.setOnClickListener {
            popupWindow?.dismiss()
        }

        // The `as?` casts give null when an argument is missing or of another type, instead of
        // throwing.
        item = arguments?.getSerializable("item") as? EventItem
        plannedTraining = arguments?.getSerializable("plannedTraining") as? PlannedTraining

        // An explicit plannedTraining argument wins; otherwise the one embedded in the event item
        // is used, which may also be null.
        if (plannedTraining == null)
            plannedTraining = item?.planned_training

        mainBinding.lEventItem.btnEventMore.setOnClickListener {
            showMoreButtonPopupWindow()
        }

        // Opens the HTML description in the web view only when it is non-empty; otherwise the tap
        // is ignored, matching the gray styling set in fillPlannedTraining.
        mainBinding.flTrainingDescription.setOnClickListener {
            if (!plannedTraining?.description.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("html", plannedTraining?.description)
                findNavController().navigate(R.id.action_plannedTrainingFragment_to_webViewFragment, bundle)
            }
        }

        // The fragment itself is the refresh listener; see onRefresh below.
        mainBinding.refreshLayout.setOnRefreshListener(this)

        mainBinding.btnCompleteTraining.setOnClickListener {
            completePlannedTraining()
        }

        // Hands the current planned training to the tracker on the host activity; nothing happens
        // when mainTabActivity is null.
        mainBinding.cvRecordTraining.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", plannedTraining)
            mainTabActivity?.openTracker(bundle)
        }

        // Swiping is turned off, so only the click callbacks below reach this fragment.
        mainBinding.vAttachedTimerTraining.setSwipeEnabled(false)
        mainBinding.vAttachedTimerTraining.setOnAttachedTimerTrainingClickListener(this)

        // A null LiveData in the view model means nothing is loaded yet, so spinners show until
        // getPlannedTraining's first emission. Otherwise the cached pair's first element replaces
        // the argument value, so the screen draws at once when returning from a child screen.
        if (plannedTrainingViewModel.plannedTraining == null) {
            mainBinding.refreshLayout.isRefreshing = true
            mainBinding.progressBar.show()
        } else
            plannedTraining = plannedTrainingViewModel.plannedTraining?.value?.first

        // Renders with the data at hand before any network answer.
        fillPlannedTraining()

        findAttachedTimerTraining()

        // Runs after plannedTraining is resolved, because the request uses its training_id (0 when
        // unknown).
        getPlannedTraining()

        // Receives results from the edit screen. Only a non-null training with trainingUpdated
        // true is applied; postValue also updates the cached pair (second element null), so a
        // later view recreation shows the edited version.
        setFragmentResultListener("myDayEventUpdatedResultKey") { _, bundle ->
            val updatedTraining = bundle.getSerializable("plannedTraining") as? PlannedTraining

            if (updatedTraining != null) {
                if (bundle.getBoolean("trainingUpdated")) {
                    plannedTrainingViewModel.plannedTraining?.postValue(Pair(updatedTraining, null))
                    plannedTraining = updatedTraining
                    fillPlannedTraining()
                }
            }
        }
    }

    /**
     * Observes with viewLifecycleOwner, so the observer is removed when the view is destroyed.
     * Each emission stops both progress indicators, replaces plannedTraining (a null pair clears
     * it) and re-renders the training and its timer.
     */
    private fun getPlannedTraining() {
        plannedTrainingViewModel.getPlannedTraining(plannedTraining?.training_id ?: 0)?.observe(viewLifecycleOwner) {
            mainBinding.refreshLayout.isRefreshing = false
            mainBinding.progressBar.hide()
            plannedTraining = it?.first
            fillPlannedTraining()
            findAttachedTimerTraining()
        }
    }

    /**
     * The UI part runs through runOnUiThread because this is also called from callbacks.
     * Afterwards it loads the timer training whose id is interval_timer_mobile_id from the
     * database and pushes it to the attached view.
     */
    private fun fillPlannedTraining() {
        activity?.runOnUiThread {
            // The event image stays hidden.
            mainBinding.lEventItem.vEventTitle.cvEventImage.visibility = View.GONE
            if (item?.image?.url != null) {
            }

            // The type icon is hidden by default and shown only when a type exists; Picasso loads
            // the icon URL asynchronously.
            mainBinding.lEventItem.vEventTitle.ivTrackerTrainingTypeIcon.visibility = View.GONE
            val type = plannedTraining?.type
            if (plannedTraining?.type != null) {
                mainBinding.lEventItem.vEventTitle.ivTrackerTrainingTypeIcon.visibility =
                    View.VISIBLE
                Picasso.get().load(type?.icon?.url)
                    .into(mainBinding.lEventItem.vEventTitle.ivTrackerTrainingTypeIcon)
            }

            // Item fields take priority. A non-empty title gets the title style and the summary
            // goes on the second line if non-empty. With no title, the summary moves into the
            // title slot with the description style and the second line is cleared and hidden.
            if (item != null) {
                if (!item?.title.isNullOrEmpty()) {
                    mainBinding.lEventItem.vEventTitle.tvEventTitle.text = item?.title
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventTitle)
                    else
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(
                            context,
                            R.style.TextAppearance_EventTitle
                        )
                    mainBinding.lEventItem.vEventTitle.tvEventDescription.text =
                        item?.summary
                    if (!item?.summary.isNullOrEmpty())
                        mainBinding.lEventItem.vEventTitle.tvEventDescription.visibility =
                            View.VISIBLE
                    else
                        mainBinding.lEventItem.vEventTitle.tvEventDescription.visibility =
                            View.GONE
                } else {
                    mainBinding.lEventItem.vEventTitle.tvEventTitle.text = item?.summary
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventDescription)
                    else
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(
                            context,
                            R.style.TextAppearance_EventDescription
                        )
                    mainBinding.lEventItem.vEventTitle.tvEventDescription.text = null
                    mainBinding.lEventItem.vEventTitle.tvEventDescription.visibility = View.GONE
                }
                if (!item?.product?.name.isNullOrEmpty()) {
                    mainBinding.lEventItem.vEventTitle.tvProductName.visibility = View.VISIBLE
                    mainBinding.lEventItem.vEventTitle.tvProductName.text = item?.product?.name
                } else
                    mainBinding.lEventItem.vEventTitle.tvProductName.visibility = View.GONE
            } else {
                // With no item, the same title/summary/product rules are applied to
                // plannedTraining's own fields.
                if (!plannedTraining?.title.isNullOrEmpty()) {
                    mainBinding.lEventItem.vEventTitle.tvEventTitle.text = plannedTraining?.title
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventTitle)
                    else
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(
                            context,
                            R.style.TextAppearance_EventTitle
                        )
                    mainBinding.lEventItem.vEventTitle.tvEventDescription.text = plannedTraining?.summary
                    if (!plannedTraining?.summary.isNullOrEmpty())
                        mainBinding.lEventItem.vEventTitle.tvEventDescription.visibility = View.VISIBLE
                    else
                        mainBinding.lEventItem.vEventTitle.tvEventDescription.visibility = View.GONE
                } else {
                    mainBinding.lEventItem.vEventTitle.tvEventTitle.text = plannedTraining?.summary
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventDescription)
                    else
                        mainBinding.lEventItem.vEventTitle.tvEventTitle.setTextAppearance(
                            context,
                            R.style.TextAppearance_EventDescription
                        )
                    mainBinding.lEventItem.vEventTitle.tvEventDescription.text = null
                    mainBinding.lEventItem.vEventTitle.tvEventDescription.visibility = View.GONE
                }
                if (!plannedTraining?.product?.name.isNullOrEmpty()) {
                    mainBinding.lEventItem.vEventTitle.tvProductName.visibility = View.VISIBLE
                    mainBinding.lEventItem.vEventTitle.tvProductName.text =
                        plannedTraining?.product?.name
                } else
                    mainBinding.lEventItem.vEventTitle.tvProductName.visibility = View.GONE
            }

            // State picks the buttons. "planned" shows the record card only when not in the
            // future; "passed" shows the complete button; "completed" shows neither. A null or
            // other state leaves the visibilities as they were.
            when (plannedTraining?.state) {
                "planned" -> {
                    mainBinding.lEventItem.btnEventMore.visibility = View.VISIBLE
                    mainBinding.cvRecordTraining.visibility =
                        if (plannedTraining?.isInFuture() == true) View.GONE else View.VISIBLE
                    mainBinding.btnCompleteTraining.visibility = View.GONE
                }
                "passed" -> {
                    mainBinding.lEventItem.btnEventMore.visibility = View.VISIBLE
                    mainBinding.cvRecordTraining.visibility = View.GONE
                    mainBinding.btnCompleteTraining.visibility = View.VISIBLE
                }
                "completed" -> {
                    mainBinding.lEventItem.btnEventMore.visibility = View.VISIBLE
                    mainBinding.cvRecordTraining.visibility = View.GONE
                    mainBinding.btnCompleteTraining.visibility = View.GONE
                }
            }

            // Black icon and text mean a description exists; gray means a tap does nothing.
            mainBinding.ivDetailedImage.imageTintList =
                if (!plannedTraining?.description.isNullOrEmpty()) ColorStateList.valueOf(
                    Color.BLACK
                ) else ColorStateList.valueOf(Color.GRAY)
            mainBinding.tvDetailedText.setTextColor(if (!plannedTraining?.description.isNullOrEmpty()) Color.BLACK else Color.GRAY)

            // Non-manual trainings in the future have no menu
            if (plannedTraining?.is_manual != true && plannedTraining?.isInFuture() == true)
                // Runs after the state switch, so it overrides any VISIBLE set there.
                mainBinding.lEventItem.btnEventMore.visibility = View.GONE
        }

        // A missing id becomes -1 and skips the lookup. For example, id 5 loads training 5 and its
        // intervals and attaches them.
        val intervalId = plannedTraining?.interval_timer_mobile_id ?: -1
        if (intervalId >= 0) {
            GlobalScope.launch {
                val intervals = db.timerTrainingIntervalDao.getTrainingIntervals(intervalId.toLong())
                val training = db.timerTrainingDao.getTrainingById(intervalId.toLong())
                // The intervals are copied into the loaded training; if no training row exists,
                // training stays null and null is shown.
                training?.intervals = ArrayList(intervals)
                plannedTrainingViewModel.attachedTimerTraining = training
                // The loaded training is also stored on the plannedTraining object held by this
                // fragment.
                plannedTraining?.interval_timer = training
            }.invokeOnCompletion {
                activity?.runOnUiThread {
                    mainBinding.vAttachedTimerTraining.setTraining(plannedTrainingViewModel.attachedTimerTraining)
                }
            }
        } else
            activity?.runOnUiThread {
                mainBinding.vAttachedTimerTraining.setTraining(null)
            }
    }

    /**
     * First looks up the local training by mobile id in the background. Then, if the view model
     * holds no attached training, the server copy in interval_timer is saved locally and the
     * stored copy is attached. The null check runs right after the first launch without waiting
     * for it, so it sees the value from before this call.
     */
    private fun findAttachedTimerTraining() {
        plannedTraining?.interval_timer_mobile_id?.let { mobileId ->
            GlobalScope.launch {
                val training = db.timerTrainingDao.getTrainingById(mobileId.toLong())
                plannedTrainingViewModel.attachedTimerTraining = training
                activity?.runOnUiThread {
                    mainBinding.vAttachedTimerTraining.setTraining(plannedTrainingViewModel.attachedTimerTraining)
                }
            }
        }
        if (plannedTrainingViewModel.attachedTimerTraining == null) {
            plannedTraining?.interval_timer?.let { webTraining ->
                // Store the server timer training locally and attach the stored copy
                GlobalScope.launch {
                    var trainingId: Long
                    // Looks for an existing local copy by the server's timer_id; -1 is used when
                    // it is absent.
                    var training = db.timerTrainingDao.getTraining(webTraining.timer_id ?: -1L)
                    if (training != null) {
                        // An existing local row keeps its id, and its intervals are replaced
                        // below.
                        trainingId = training.id
                        db.timerTrainingDao.update(training)
                    }
                    else {
                        // A new row gets id 0, the next sort order, the server id as id_origin and
                        // totals computed from its intervals. The id returned by insert is used
                        // from here on.
                        webTraining.id = 0
                        webTraining.sort_order = db.timerTrainingDao.getNewSortOrder()
                        webTraining.id_origin = webTraining.timer_id
                        webTraining.intervals_count = webTraining.intervals.size
                        // Each interval time is multiplied by 1000 before summing; for example,
                        // intervals of 30 and 60 give 90000.
                        webTraining.total_time = webTraining.intervals.map { it.time * 1000 }.sum()
                        trainingId = db.timerTrainingDao.insert(webTraining)
                    }
                    // Old intervals are deleted before the insert, so saving again replaces rows
                    // rather than adding duplicates.
                    db.timerTrainingIntervalDao.deleteTrainingIntervals(trainingId)
                    // Each interval is relinked to trainingId, ordered by its list position and
                    // scaled by 1000. This changes the objects held in
                    // plannedTraining.interval_timer in place.
                    webTraining.intervals.forEachIndexed { index, interval ->
                        interval.id = 0
                        interval.id_training = trainingId
                        interval.sort_order = index
                        interval.time = interval.time * 1000
                    }
                    db.timerTrainingIntervalDao.insert(webTraining.intervals)
                    // Reads the stored row back so the view shows the database copy.
                    training = db.timerTrainingDao.getTrainingById(trainingId)
                    plannedTrainingViewModel.attachedTimerTraining = training
                }.invokeOnCompletion {
                    activity?.runOnUiThread {
                        mainBinding.vAttachedTimerTraining.setTraining(plannedTrainingViewModel.attachedTimerTraining)
                    }
                }
            }
        } else
            activity?.runOnUiThread {
                // A cached training is pushed straight to the view without database access.
                mainBinding.vAttachedTimerTraining.setTraining(plannedTrainingViewModel.attachedTimerTraining)
            }
    }

    /**
     * The base refresh handling runs first; the view model is cleared before getPlannedTraining
     * subscribes again.
     */
    override fun onRefresh() {
        super.onRefresh()
        plannedTrainingViewModel.clear()
        getPlannedTraining()
    }

    /**
     * Sends the training currently shown in the attached view, plus its title as a separate
     * argument.
     */
    override fun onTimerTrainingClick() {
        val bundle = Bundle()
        bundle.putSerializable("timerTraining", mainBinding.vAttachedTimerTraining.getTraining())
        bundle.putString("title", mainBinding.vAttachedTimerTraining.getTraining()?.title)
        findNavController().navigate(R.id.action_plannedTrainingFragment_to_timerIntervalsFragment, bundle)
    }

    override fun onTimerTrainingDeleteClick() {
    }

    /**
     * The menu layout is shared, so unrelated entries are hidden first. Complete needs an item
     * that is not in the future, edit needs a manual training with an item, and delete needs a
     * manual training. Listeners are reassigned on every show and read the plannedTraining field
     * when clicked.
     */
    private fun showMoreButtonPopupWindow() {
        popupBinding.btnComplaint.visibility = View.GONE
        popupBinding.btnFollowUser.visibility = View.GONE
        popupBinding.btnReply.visibility = View.GONE
        popupBinding.btnReuploadTraining.visibility = View.GONE

        if (item != null && item?.isInFuture() != true) {
            popupBinding.btnConfirmComplete.visibility = View.VISIBLE
            popupBinding.btnConfirmComplete.setOnClickListener {
                popupWindow?.dismiss()
                completePlannedTraining()
            }
        } else
            popupBinding.btnConfirmComplete.visibility = View.GONE

        popupBinding.btnEdit.visibility =
            if (plannedTraining?.is_manual == true && item != null) View.VISIBLE else View.GONE
        popupBinding.btnEdit.setOnClickListener {
            popupWindow?.dismiss()
            editTraining(plannedTraining)
        }

        popupBinding.btnDelete.text = getString(R.string.delete_training)
        popupBinding.btnDelete.visibility =
            if (plannedTraining?.is_manual == true) View.VISIBLE else View.GONE
        popupBinding.btnDelete.setOnClickListener {
            popupWindow?.dismiss()
            showDeleteTrainingDialog(plannedTraining)
        }

        // Shown at the bottom of the container with no offset.
        popupWindow?.showAtLocation(mainBinding.container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Yes deletes the training; cancel only closes the dialog.
     */
    private fun showDeleteTrainingDialog(plannedTraining: PlannedTraining?) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_training_question))
            .setPositiveButton(R.string.yes) { _, _ ->
                deleteTraining(plannedTraining)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
            }
            .show()
    }

    private fun editTraining(plannedTraining: PlannedTraining?) {
        val bundle = Bundle()
        bundle.putSerializable("plannedTraining", plannedTraining)
        findNavController().navigate(R.id.action_plannedTrainingFragment_to_addPlannedTrainingFragment, bundle)
    }

    /**
     * Shows the progress dialog while the request runs, and sends -1 when no training id is known.
     * On success it publishes trainingDeleted with the current training and pops back; both steps
     * are skipped once the fragment is detached. Error bodies are parsed as BaseResponse for a
     * message.
     */
    private fun deleteTraining(plannedTraining: PlannedTraining?) {
        progressDialog?.show()
        apiServiceV2?.deletePlannedTraining(plannedTraining?.training_id ?: -1)
            ?.enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded)
                        Toast.makeText(
                            requireContext(),
                            t.message ?: t.localizedMessage,
                            Toast.LENGTH_LONG
                        ).show()
                }

                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    progressDialog?.dismiss()
                    if (response.isSuccessful) {
                        val bundle = Bundle()
                        bundle.putBoolean("trainingDeleted", true)
                        // The qualifier is needed because the parameter of the same name shadows
                        // the field.
                        bundle.putSerializable("plannedTraining", this@PlannedTrainingFragment.plannedTraining)
                        if (isAdded) {
                            setFragmentResult("myDayEventUpdatedResultKey", bundle)
                            findNavController().popBackStack()
                        }
                    } else {
                        response.errorBody()?.let {
                            try {
                                val model =
                                    Gson().fromJson(it.string(), BaseResponse::class.java)
                                model?.let {
                                    Log.d("MY_TAG", "ERROR: ${model.message ?: model.error}")
                                    if (isAdded)
                                        Toast.makeText(
                                            context,
                                            model.message ?: model.error,
                                            Toast.LENGTH_LONG
                                        ).show()
                                }
                            } catch (e: Exception) {
                                Log.d("MY_TAG", e.message ?: e.toString())
                            }
                        }
                    }
                }

            })
    }

    /**
     * Asks the server for unattached trainings for this training id. If any come back, the link
     * screen lets the user pick one. Otherwise it opens the add-tracker-training screen, preset
     * with the planned date. A failed HTTP status yields a null body and takes the second path.
     */
    private fun completePlannedTraining() {
        progressDialog?.show()
        apiServiceV2?.getUnattachedTrainings(plannedTraining?.training_id ?: -1, 1)
            ?.enqueue(object : Callback<TrackerTrainingsResponse> {
                override fun onFailure(call: Call<TrackerTrainingsResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded)
                        Toast.makeText(
                            context,
                            t.message ?: t.localizedMessage,
                            Toast.LENGTH_LONG
                        ).show()
                }

                override fun onResponse(
                    call: Call<TrackerTrainingsResponse>,
                    response: Response<TrackerTrainingsResponse>
                ) {
                    progressDialog?.dismiss()
                    val searchResponse = response.body()
                    // A null body, null list or empty list all count as none found.
                    if (searchResponse?.trainings?.isNotEmpty() == true) {
                        val bundle = Bundle()
                        bundle.putSerializable("title", plannedTraining?.title)
                        bundle.putSerializable("plannedTraining", plannedTraining)
                        findNavController().navigate(R.id.action_plannedTrainingFragment_to_linkPlannedTrainingFragment, bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("plannedTraining", plannedTraining)
                        // The date string is parsed with the server date format into a Date for
                        // the new training's day; it is omitted when date is null.
                        plannedTraining?.date?.let {
                            bundle.putSerializable(
                                "dayDate",
                                Formatter.serverDateFormat.parse(it)
                            )
                        }
                        findNavController().navigate(
                            R.id.action_plannedTrainingFragment_to_addTrackerTrainingFragment,
                            bundle
                        )
                    }
                }

            })
    }

    companion object {
        const val PLANNED_TRAINING_UPDATED_RESULT_LISTENER = "plannedTrainingUpdatedResultKey"
    }

}
