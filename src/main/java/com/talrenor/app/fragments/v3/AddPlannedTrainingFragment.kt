/*
 * Shows a form for creating a new planned training or editing an existing one, and sends it to the
 * server. When editing, the training comes from the fragment arguments, is fetched again from the
 * server, cached in AddEventViewModel and assigned to plannedTraining, whose setter fills the
 * form. The save menu item validates the inputs with checkFields, builds the request body with
 * makeNewPlannedTraining, and routes the reply through handleResponse. handleResponse notifies the
 * listener or posts fragment results and then leaves the screen. The calendar field holds the
 * chosen date for the picker, the form and the request. The attached timer training is kept in the
 * view model so it survives trips to the timer screens.
 */
package com.talrenor.app.fragments.v3

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.v3.TrackerTrainingTypesAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.AttachedTimerTrainingView
import com.talrenor.app.databinding.FragmentAddPlannedTrainingBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.PlannedTrainingData
import com.talrenor.app.network.PlannedTrainingResponse
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.events.Notify
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.viewmodels.v3.AddEventViewModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

/**
 * Implements the attached-timer view callbacks and the type-adapter callback, so the attached
 * timer view and the type bottom sheet report clicks back to this fragment.
 */
class AddPlannedTrainingFragment : SimpleRunFragment(),
    AttachedTimerTrainingView.OnAttachedTimerTrainingClickListener,
    TrackerTrainingTypesAdapter.OnTrackerTrainingTypeClickListener {

    /**
     * Holds the selected date. It is set from the dayDate argument, from the server date of the
     * training, or from the date picker, and it is formatted both into tvTrainingDate and into the
     * request date.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Every assignment, including one to null, redraws the form through fillTraining. A non-null
     * value switches the fragment into edit mode: save updates instead of adding, other navigation
     * actions are used, and pull-to-refresh is enabled.
     */
    private var plannedTraining: PlannedTraining? = null
        set(value) {
            field = value
            fillTraining(value)
        }
    /**
     * title and description are written only by checkFields and read by makeNewPlannedTraining, so
     * validation must run before the request body is built.
     */
    private var title: String? = null
    private var description: String? = null
    private var dayDate: Date? = null
    /**
     * Changes as soon as the picker wheel moves. selectNotify restores the previous value when the
     * dialog is cancelled.
     */
    private var selectedReminderPeriod: PlannedTrainingReminderValues = PlannedTrainingReminderValues.dontRemind
    private var db = SimpleRunApplication.database
    /**
     * Called only after a successful add, never after an update. It is assigned from outside this
     * class.
     */
    internal var onEventAddedListener: OnEventAddedListener? = null
    private lateinit var mainBinding: FragmentAddPlannedTrainingBinding
    private var imm: InputMethodManager? = null
    private val zone = ZoneId.systemDefault()
    // Shared with the other add pages under the my-day screen; opened from a graph without it (profile, community) it keeps its own
    private val addEventViewModel: AddEventViewModel by lazy {
        val myDayEntry = runCatching { findNavController().getBackStackEntry(R.id.myDayEventsFragment) }.getOrNull()
        ViewModelProvider(myDayEntry ?: this)[AddEventViewModel::class.java]
    }
    private var selectedTrackerTrainingType: TrackerTrainingType? = null
    /**
     * Read once when the fragment is constructed. If it is null or has no groups, the type
     * selector gets no click listener.
     */
    private var trackerTrainingTypeGroupsResponse: TrackerTrainingTypeGroupsResponse? = Settings.trackerTrainingTypeGroups

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        mainBinding = FragmentAddPlannedTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Used only to hide the keyboard before a save request starts.
        imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        // The provider is bound to viewLifecycleOwner at RESUMED, so its items exist only while
        // this view is resumed and it is removed with the view.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.save_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        findNavController().navigateUp()
                    }
                    R.id.save -> {
                        imm?.hideSoftInputFromWindow(mainBinding.etTrainingTitle.windowToken, 0)
                        // A null plannedTraining means create mode.
                        if (plannedTraining == null) {
                            addPlannedTraining()
                        } else {
                            updatePlannedTraining()
                        }
                    }
                }
                // Reports every item as handled, including ones that match neither branch.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        (arguments?.getSerializable("plannedTraining") as? PlannedTraining)?.let { personalPlannedTraining ->
            plannedTraining = personalPlannedTraining
        }

        // The training type is preselected only from the argument. A later server reload does not
        // change the selector.
        plannedTraining?.type?.let { trackerTrainingType ->
            selectedTrackerTrainingType = trackerTrainingType
            mainBinding.vSelectTrackerTrainingType.trackerTrainingType = trackerTrainingType
        }

        dayDate = arguments?.getSerializable("dayDate") as? Date
        dayDate?.let {
            val today = LocalDate.now()
            // The argument date is used only if it is at or after the start of today in the system
            // zone. For example, 09:00 today is accepted, but 23:00 yesterday is ignored and the
            // calendar keeps the current time.
            if (it >= Date.from(LocalDate.now().atStartOfDay().toInstant(zone.rules.getOffset(today.atStartOfDay())))) {
                calendar.time = it
                mainBinding.tvTrainingDate.text =
                    com.talrenor.app.common.Formatter.dateFormat.format(calendar.time)
            }
        }
        // Refresh needs a training_id to fetch, so it is enabled only in edit mode.
        mainBinding.srlRefresh.isEnabled = plannedTraining != null
        mainBinding.srlRefresh.setOnRefreshListener(this)

        mainBinding.llEventDate.setOnClickListener { selectDate() }

        // Inflated once and reused on every opening of the reminder dialog. selectNotify detaches
        // it from the previous dialog first.
        val notifyPickerBinding =
            OneValuesPickerBinding.inflate(layoutInflater, null, false)

        notifyPickerBinding.npValues.apply {
            minValue = 0
            // Wheel positions 0 to size-1 map one-to-one onto the enum entries, in declaration
            // order, labelled with each entry's toString.
            maxValue = PlannedTrainingReminderValues.entries.size - 1
            displayedValues = (PlannedTrainingReminderValues.entries.map { it.toString() }).toTypedArray()
            setOnValueChangedListener { _, _, newVal ->
                selectedReminderPeriod = PlannedTrainingReminderValues.entries[newVal]
            }
        }

        // The isAdded check keeps the click listener from being attached when the fragment is no
        // longer attached to an activity.
        if (trackerTrainingTypeGroupsResponse?.groups?.isNotEmpty() == true && isAdded) {
            createSelectTrackerTrainingTypeDialogView()
        }

        mainBinding.llSendReminder.setOnClickListener { selectNotify(notifyPickerBinding) }
        mainBinding.llAttachTimerTraining.setOnClickListener {
            // Create mode runs inside the add-event pager, and edit mode is its own destination,
            // so each uses its own navigation action.
            if (plannedTraining == null) {
                findNavController().navigate(R.id.action_addEventPagerFragment_to_selectTimerTrainingFragment)
            } else {
                findNavController().navigate(R.id.action_addPlannedTrainingFragment_to_selectTimerTrainingFragment)
            }
        }
        mainBinding.vAttachedTimerTraining.onAttachedTimerTrainingClickListener = this
        // Shows whatever timer training the view model already holds, for example one chosen
        // before navigating away and back.
        mainBinding.vAttachedTimerTraining.training = addEventViewModel.attachedTimerTraining

        // Receives the choice from the timer selection screen. The result is ignored unless
        // trainingSelected is true, and a missing or wrong-typed timerTraining becomes null.
        setFragmentResultListener(TIMER_TRAINING_SELECTED_RESULT_LISTENER) { _, bundle ->
            if (bundle.getBoolean("trainingSelected")) {
                addEventViewModel.attachedTimerTraining = bundle.getSerializable("timerTraining") as? TimerTraining
                activity?.run {
                    runOnUiThread {
                        mainBinding.vAttachedTimerTraining.training = addEventViewModel.attachedTimerTraining
                    }
                }
            }
        }

        mainBinding.tvNotifyValue.text = selectedReminderPeriod.toString()

        // In edit mode the server is asked only when the view model has no cached copy. Otherwise
        // the cached copy refills the form, which avoids a reload after returning from a timer
        // screen.
        if (plannedTraining != null) {
            if (addEventViewModel.plannedTraining == null) {
                progressDialog?.show()
                getPlannedTraining()
            } else {
                fillTraining(addEventViewModel.plannedTraining)
            }
        } else {
            // In create mode a training already cached in the view model is adopted. This
            // assignment switches later saves to the update path.
            if (addEventViewModel.plannedTraining != null) {
                plannedTraining = addEventViewModel.plannedTraining
            }
        }
    }

    private fun createSelectTrackerTrainingTypeDialogView() {
        // The bottom sheet gets this fragment as its listener, and the chosen type comes back
        // through onTrackerTrainingTypeClick.
        mainBinding.vSelectTrackerTrainingType.setOnClickListener {
            mainTabActivity?.showTrackerTrainingTypeGroupsBottomSheet(
                this,
                trackerTrainingTypeGroupsResponse,
                selectedTrackerTrainingType
            )
        }
    }

    /**
     * A null training empties both text fields but leaves the calendar and the attached timer as
     * they are. A date that parses to null falls back to the current time.
     */
    private fun fillTraining(training: PlannedTraining?) {
        mainBinding.etTrainingTitle.setText(training?.title)
        mainBinding.etTrainingDescription.setText(training?.summary)
        training?.date?.let {
            calendar.time = com.talrenor.app.common.Formatter.serverDateFormat.parse(it)?: Date()
        }
        mainBinding.tvTrainingDate.text = com.talrenor.app.common.Formatter.dateFormat.format(calendar.time)

        val notify = training?.notify
        // Maps the server reminder back onto a picker entry. A null notify means no reminder,
        // "today" means the same day, and an interval equal to one of the two known values selects
        // that entry. Any other interval leaves the previous selection.
        when {
            notify == null -> {
                selectedReminderPeriod = PlannedTrainingReminderValues.dontRemind
            }
            notify.`when` == "today" -> {
                selectedReminderPeriod = PlannedTrainingReminderValues.onTheSameDay
            }
            notify.interval == PlannedTrainingReminderValues.forOneDay.value() -> {
                selectedReminderPeriod = PlannedTrainingReminderValues.forOneDay
            }
            notify.interval == PlannedTrainingReminderValues.forTwoDays.value() -> {
                selectedReminderPeriod = PlannedTrainingReminderValues.forTwoDays
            }
        }
        mainBinding.tvNotifyValue.text = selectedReminderPeriod.toString()
        // The timer is looked up in the local database on a background coroutine. The completion
        // handler runs whether or not the lookup succeeded and updates the view on the UI thread.
        training?.interval_timer_mobile_id?.toInt()?.let { id ->
            GlobalScope.launch {
                addEventViewModel.attachedTimerTraining = db.timerTrainingDao.getTrainingById(id.toLong())
            }.apply {
                invokeOnCompletion {
                    activity?.runOnUiThread { mainBinding.vAttachedTimerTraining.training = addEventViewModel.attachedTimerTraining }
                }
            }
        }
    }

    private fun selectDate() {
        // Holds the saved date of the training being edited, or null in create mode or when the
        // date does not parse.
        val maxDate = plannedTraining?.date?.run {
            val mDate = com.talrenor.app.common.Formatter.serverDateFormat.parse(this)
            if (mDate != null) {
                return@run mDate
            } else return@run null
        } ?: null

        DatePickerDialog(requireContext(), R.style.AppThemeDialog, { view, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth, 0, 0, 0)
            mainBinding.tvTrainingDate.text =
                com.talrenor.app.common.Formatter.dateFormat.format(calendar.time)
        }
            , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
        ).apply {
            // The picker allows dates from now up to one year ahead. If the saved date of an
            // edited training lies in the past, the lower bound moves back to it so that date
            // stays selectable. For example, a training saved ten days ago can still keep its
            // date.
            Calendar.getInstance().run {
                add(Calendar.YEAR, 1)
                datePicker.minDate = Date().time
                datePicker.maxDate = timeInMillis
            }
            if (maxDate != null && maxDate.before(Date())) {
                datePicker.minDate = maxDate.time
            }
        }.show()
    }

    private fun selectNotify(notifyPickerBinding: OneValuesPickerBinding) {
        // Kept so the Cancel button and back/outside cancellation can undo changes made by moving
        // the wheel.
        val previousReminderPeriod = selectedReminderPeriod
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setPositiveButton("OK") { dialogInterface, i ->
                mainBinding.tvNotifyValue.text = selectedReminderPeriod.toString()
                dialogInterface.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                selectedReminderPeriod = previousReminderPeriod
                dialogInterface.dismiss()
            }
            .setOnCancelListener {
                selectedReminderPeriod = previousReminderPeriod
            }.apply {
                // The wheel is preselected at the current choice. An index of -1 falls back to the
                // first entry.
                val selectedItemIndex = PlannedTrainingReminderValues.entries.indexOf(selectedReminderPeriod)
                if (selectedItemIndex > -1) {
                    notifyPickerBinding.npValues.value = selectedItemIndex
                    selectedReminderPeriod = PlannedTrainingReminderValues.entries[selectedItemIndex]
                } else {
                    notifyPickerBinding.npValues.value = 0
                    selectedReminderPeriod = PlannedTrainingReminderValues.entries[0]
                }
                // A view can have only one parent. Reopening the dialog would fail when setView
                // adds the reused root while the previous dialog still holds it.
                val parent = notifyPickerBinding.root.parent
                if (parent is ViewGroup) {
                    parent.removeView(notifyPickerBinding.root)
                }
                setView(notifyPickerBinding.root)
            }
            .show()
    }

    /**
     * Checks, in order, title, description and date text. The first empty one is shaken and false
     * is returned, so later fields are not checked or stored.
     */
    private fun checkFields(): Boolean {
        val shakeAnimation =
            AnimationUtils.loadAnimation(view?.context, R.anim.shake)
        title = mainBinding.etTrainingTitle.text?.toString()
        if (title.isNullOrEmpty()) {
            mainBinding.tiTrainingTitle.startAnimation(shakeAnimation)
            return false
        }
        description = mainBinding.etTrainingDescription.text?.toString()
        if (description.isNullOrEmpty()) {
            mainBinding.tiTrainingDescription.startAnimation(shakeAnimation)
            return false
        }
        if (mainBinding.tvTrainingDate.text.isNullOrEmpty()) {
            mainBinding.tvDate.startAnimation(shakeAnimation)
            return false
        }
        return true
    }

    /**
     * Posts the view update to the UI thread, so it can be called from a background thread.
     */
    fun attachTimerTraining(training: TimerTraining) {
        addEventViewModel.attachedTimerTraining = training
        activity?.run {
            runOnUiThread {
                mainBinding.vAttachedTimerTraining.training = training
            }
        }
    }

    private fun getPlannedTraining() {
        // A missing training_id is sent as -1.
        apiServiceV2?.getPlannedTraining(plannedTraining?.training_id?:-1)?.enqueue(object : Callback<PlannedTrainingResponse> {
            override fun onFailure(call: Call<PlannedTrainingResponse>, t: Throwable) {
                progressDialog?.dismiss()
                mainBinding.srlRefresh.isRefreshing = false
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(
                call: Call<PlannedTrainingResponse>,
                response: Response<PlannedTrainingResponse>
            ) {
                mainBinding.srlRefresh.isRefreshing = false
                progressDialog?.dismiss()
                if (response.isSuccessful) {
                    // Caches the server copy and assigns it, so the setter refills the form with
                    // fresh data.
                    addEventViewModel.plannedTraining = response.body()?.training
                    plannedTraining = addEventViewModel.plannedTraining
                }
                // Server error bodies are only logged here. A body that cannot be parsed is caught
                // and logged as well.
                response.errorBody()?.let {
                    try {
                        val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                        if (baseResponse != null) {
                            Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.localizedMessage
                        )
                    }
                }
            }
        })
    }

    private fun addPlannedTraining() {
        // Nothing is sent and no progress dialog is shown unless validation passes. A network
        // failure only dismisses the dialog and logs.
        if (checkFields()) {
            progressDialog?.show()
            val plannedTrainingData = PlannedTrainingData(makeNewPlannedTraining())
            apiServiceV2?.addPlannedTraining(plannedTrainingData)?.enqueue(object : Callback<PlannedTrainingResponse> {
                override fun onFailure(call: Call<PlannedTrainingResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    Log.d("MY_TAG", t.message ?: t.toString())
                }

                override fun onResponse(
                    call: Call<PlannedTrainingResponse>,
                    response: Response<PlannedTrainingResponse>
                ) {
                    handleResponse(response)
                }
            })
        }
    }

    private fun updatePlannedTraining() {
        if (checkFields()) {
            progressDialog?.show()
            val updatePlannedTraining = PlannedTrainingData(makeNewPlannedTraining())
            // Update uses a client from createWithSerializeNulls instead of the shared
            // apiServiceV2. The null-valued fields here are notify when no reminder is chosen and
            // interval_timer_mobile_id when no timer is attached.
            val apiRequest = API_V2.Factory.createWithSerializeNulls(context)
            apiRequest.updatePlannedTraining(plannedTraining?.training_id?:-1, updatePlannedTraining).enqueue(object : Callback<PlannedTrainingResponse> {
                override fun onFailure(call: Call<PlannedTrainingResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    Log.d("MY_TAG", t.message ?: t.toString())
                }

                override fun onResponse(
                    call: Call<PlannedTrainingResponse>,
                    response: Response<PlannedTrainingResponse>
                ) {
                    handleResponse(response)
                }

            })

        }
    }

    /**
     * training_id is null in create mode. The description text fills both summary and description,
     * and the date is the calendar value in server format.
     */
    private fun makeNewPlannedTraining(): PlannedTraining {
        return PlannedTraining().apply {
            training_id = plannedTraining?.training_id
            type = selectedTrackerTrainingType
            date = com.talrenor.app.common.Formatter.serverDateFormat.format(calendar.time)
            state = "planned"
            is_manual = true
            title = this@AddPlannedTrainingFragment.title
            summary = this@AddPlannedTrainingFragment.description
            description = this@AddPlannedTrainingFragment.description
            interval_timer_mobile_id = addEventViewModel.attachedTimerTraining?.id?.toInt()
            notify = makeNotify()
        }
    }

    /**
     * A successful reply with a training chooses between the added and updated notifications by
     * mode, then pops back. A successful reply with an empty body just closes the progress dialog
     * and stays on the screen.
     */
    private fun handleResponse(response: Response<PlannedTrainingResponse>) {
        progressDialog?.dismiss()
        if (response.isSuccessful) {
            response.body()?.training?.let { newTraining ->
                if (plannedTraining == null) {
                    onTrainingAdded()
                } else {
                    onTrainingUpdated(newTraining)
                }
                findNavController().popBackStack()
            }
        }
        response.errorBody()?.let {
            try {
                val baseResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                if (baseResponse != null) {
                    Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                    // The toast is shown only while the fragment is attached, because context
                    // would otherwise be null.
                    if (isAdded) {
                        Toast.makeText(
                            context,
                            baseResponse.message ?: baseResponse.error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: Exception) {
                Log.d("MY_TAG", e.message ?: e.localizedMessage
                )
            }
        }
    }

    private fun onTrainingAdded() {
        val resultBundle = Bundle().apply {
            // Only the chosen date is passed on, so the receiver can show the day of the new
            // training.
            putSerializable("date", calendar.time)
        }
        onEventAddedListener?.onEventAdded(resultBundle)
    }

    private fun onTrainingUpdated(training: PlannedTraining) {
        val resultBundle = Bundle().apply {
            putBoolean("trainingUpdated", true)
            putSerializable("plannedTraining", training)
            putSerializable("date", calendar.time)
        }
        // The same bundle is posted under two keys, so both a my-day screen and a planned-training
        // screen listening for results receive the update.
        setFragmentResult("myDayEventUpdatedResultKey", resultBundle)
        setFragmentResult("plannedTrainingUpdatedResultKey", resultBundle)
    }

    /**
     * This is the inverse of the mapping in fillTraining. For example, forTwoDays becomes an
     * "interval" notify carrying that entry's value, which fillTraining maps back to forTwoDays.
     */
    private fun makeNotify(): Notify? =
        when (selectedReminderPeriod) {
            PlannedTrainingReminderValues.dontRemind -> null
            PlannedTrainingReminderValues.onTheSameDay -> Notify("today", null)
            PlannedTrainingReminderValues.forOneDay -> Notify("interval", PlannedTrainingReminderValues.forOneDay.value())
            PlannedTrainingReminderValues.forTwoDays -> Notify("interval", PlannedTrainingReminderValues.forTwoDays.value())
        }

    override fun onRefresh() {
        super.onRefresh()
        // getPlannedTraining stops the refresh spinner on both success and failure.
        getPlannedTraining()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs in onDestroy, not onDestroyView, so the cached training and timer outlive view
        // recreation while this fragment waits on the back stack during timer screens.
        addEventViewModel.clear()
    }

    /**
     * Opens the timer screen with the attached training and its title. As elsewhere, the
     * navigation action depends on create or edit mode.
     */
    override fun onTimerTrainingClick() {
        val bundle = Bundle().apply {
            putSerializable("timerTraining", mainBinding.vAttachedTimerTraining.training)
            putString("title", mainBinding.vAttachedTimerTraining.training?.title)
        }
        if (plannedTraining == null) {
            findNavController().navigate(R.id.action_addEventPagerFragment_to_timerIntervalFragment, bundle)
        } else {
            findNavController().navigate(R.id.action_addPlannedTrainingFragment_to_timerIntervalFragment, bundle)
        }
    }

    override fun onTimerTrainingDeleteClick() {
        // Clears both the cached timer and the view, so the next save sends no timer id.
        addEventViewModel.attachedTimerTraining = null
        mainBinding.vAttachedTimerTraining.training = null
    }

    /**
     * Hides the sheet, then stores the choice for makeNewPlannedTraining and shows it in the
     * selector.
     */
    override fun onTrackerTrainingTypeClick(type: TrackerTrainingType) {
        mainTabActivity?.hideTrackerTrainingTypeGroupsBottomSheet()
        selectedTrackerTrainingType = type
        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = type
    }

    companion object {
        /**
         * Must match the key the timer selection screen uses when posting its fragment result.
         */
        const val TIMER_TRAINING_SELECTED_RESULT_LISTENER = "timerTrainingSelectedResultKey"
    }
}
