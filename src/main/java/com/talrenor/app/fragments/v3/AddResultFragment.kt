/*
 * Runs the Android screen for creating a new result or editing an existing one: a title, date,
 * prize place, training type, and either an attached training or a hand-entered distance and
 * duration. Saved arguments seed AddResultViewModel in onCreate, and onViewCreated then builds the
 * pickers, fills the form and starts observing three LiveData streams. User actions go to the view
 * model. Its screen states come back through manageScreenContent, and its action states come back
 * through showMessageAboutTheResult. The shared calendar and the selectedHour, selectedMinute and
 * selectedSecond fields hold the chosen date and duration between dialogs. A successful save hands
 * the Result back through the fragment result API and pops this screen.
 */
package com.talrenor.app.fragments.v3

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.AvailableTrainingsAdapter
import com.talrenor.app.adapters.v3.TrackerTrainingTypesAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentAddResultBinding
import com.talrenor.app.databinding.InputValueDialogBinding
import com.talrenor.app.databinding.ThreeValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.results.AddResultActionsState
import com.talrenor.app.objects.results.AddResultScreenState
import com.talrenor.app.objects.results.Result
import com.talrenor.app.objects.tracker.TrackerTrainingField
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.viewmodels.v3.AddResultViewModel
import java.util.Calendar
import java.util.Date

/**
 * Passes itself to the trainings adapter as the click listener and to the type bottom sheet as the
 * type click listener, so both interfaces are implemented here.
 */
class AddResultFragment: SimpleRunFragment(),
    TrackerTrainingTypesAdapter.OnTrackerTrainingTypeClickListener,
    TrackerTrainingItemAdapter.TrackerTrainingClickListener {

    private lateinit var mainBinding: FragmentAddResultBinding
    /**
     * Starts from the copy cached in Settings so the type sheet has data before the network call
     * returns. The trackerTrainingTypeGroupsResponse observer replaces it.
     */
    private var trackerTrainingTypeGroupsResponse: TrackerTrainingTypeGroupsResponse? = Settings.trackerTrainingTypeGroups

    /**
     * Holds the chosen result date and starts at the current moment. It feeds the date text, the
     * date picker, the dayDate navigation bundles and the server date sent on save.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Holds the duration as a Date of that many milliseconds, so the time formatters below can
     * print it as hours, minutes and seconds.
     */
    private val zeroOffsetCalendar: Calendar = Formatter.calendarWithZeroOffset
    private var dayDate: Date? = null

    /**
     * Scoped to the back stack entry of R.id.addResultFragment, so the selections outlive this
     * view while the user visits the add-training or available-trainings screens and comes back.
     */
    private val viewModel: AddResultViewModel by navGraphViewModels(R.id.addResultFragment)
    private var adapter: AvailableTrainingsAdapter? = null

    /**
     * Both dialog layouts are inflated once per view and reused by every dialog opened later,
     * which is why their roots must be detached before each reuse.
     */
    private var timePickerBinding: ThreeValuesPickerBinding? = null
    private var distancePickerBinding: InputValueDialogBinding? = null

    //список с часами
    private var timeHours = ArrayList<String>()
    //список с минутами
    private var timeMinutes = ArrayList<String>()
    //список с секундами
    private var timeSeconds = ArrayList<String>()

    /**
     * Current picker choice for the duration, written by the NumberPicker listeners and by
     * setDurationText. getTime reads it, and selectDuration uses it to preset the pickers.
     */
    private var selectedHour:Long = 0
    private var selectedMinute:Long = 0
    private var selectedSecond:Long = 0


    companion object {
        /**
         * The screen that opened this one listens under this request key and reads the saved
         * Result from the bundle under UPDATED_OR_NEW_RESULT_KEY.
         */
        const val UPDATED_OR_NEW_RESULT_REQUEST_KEY = "updated_or_new_result_request_key"
        const val UPDATED_OR_NEW_RESULT_KEY = "updated_or_new_result_key"
    }

    /**
     * Hands any Result passed as the "result" argument to the view model. A non-null
     * viewModel.result puts the whole screen in edit mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and above use the typed getSerializable overload. Older releases only have
            // the untyped one, so the value is cast.
            if (Build.VERSION.SDK_INT >= 33) {
                val result = it.getSerializable("result", Result::class.java)
                viewModel.getInitialData(result)
            } else {
                val result = it.getSerializable("result") as Result
                viewModel.getInitialData(result)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentAddResultBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)
        // The title tells the user whether they are editing or adding, based on the same
        // viewModel.result check used for the save button.
        mainTabActivity?.supportActionBar?.title = if (viewModel.result != null) getString(R.string.edit_result) else getString(R.string.add_result)

        // разные списки с цифрами для пикеров времени

        // начиная с 0 (чтобы соответствовать нужному формату) и до 23 включительно
        timeHours.clear()
        // The lists are cleared first because onViewCreated runs again when the user returns from
        // a screen further down the nav graph. Without this, each return would append another
        // 0..23 or 0..59 run.
        timeMinutes.clear()
        timeSeconds.clear()
        for (i in 0..23){
            timeHours.add("$i")
        }

        // начиная с 0 (чтобы соответствовать нужному формату) и до 59 включительно
        for (i in 0..59){
            timeMinutes.add("$i")
            timeSeconds.add("$i")
        }

        // Index and value coincide in these pickers, because position i holds the string "i". A
        // listener reading timeHours[i2] therefore gets the number shown, for example index 7
        // gives 7.
        timePickerBinding = ThreeValuesPickerBinding.inflate(layoutInflater, null, false)
        //задаем для часов
        timePickerBinding?.npHours?.minValue = 0
        timePickerBinding?.npHours?.maxValue = timeHours.size - 1
        timePickerBinding?.npHours?.displayedValues = timeHours.toTypedArray()
        // слушаем выбор и записываем выбранное значение
        timePickerBinding?.npHours?.setOnValueChangedListener { numberPicker, i, i2 ->
            selectedHour = timeHours[i2].toLong()
        }

        //задаем для минут
        timePickerBinding?.npMinutes?.minValue = 0
        timePickerBinding?.npMinutes?.maxValue = timeMinutes.size - 1
        timePickerBinding?.npMinutes?.displayedValues = timeMinutes.toTypedArray()
        // слушаем выбор и записываем выбранное значение
        timePickerBinding?.npMinutes?.setOnValueChangedListener { numberPicker, i, i2 ->
            selectedMinute = timeMinutes[i2].toLong()
        }

        //задаем для секунд
        timePickerBinding?.npSeconds?.minValue = 0
        timePickerBinding?.npSeconds?.maxValue = timeSeconds.size - 1
        timePickerBinding?.npSeconds?.displayedValues = timeSeconds.toTypedArray()
        // слушаем выбор и записываем выбранное значение
        timePickerBinding?.npSeconds?.setOnValueChangedListener { numberPicker, i, i2 ->
            selectedSecond = timeSeconds[i2].toLong()
        }

        // The distance dialog body is a single text field. The decimal flag lets the keyboard
        // offer a separator, and the comma case is normalised in selectDistance.
        distancePickerBinding = InputValueDialogBinding.inflate(layoutInflater, null, false)

        distancePickerBinding?.etValue?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // In edit mode the calendar is moved to the stored result date and the stored training's
        // type becomes the selection. Otherwise today's date is shown and the type stays as the
        // view model holds it.
        if (viewModel.result != null) {
            viewModel.result?.date?.let {
                Formatter.dateTimeSecFormat.parse(it)?.let { date ->
                    calendar.time = date
                    mainBinding.tvResultDate.text = Formatter.dateFormat.format(calendar.time)
                }
            }
            viewModel.result?.training?.type?.let {
                viewModel.selectedTrackerTrainingType = it
            }
        } else {
            mainBinding.tvResultDate.text = Formatter.dateFormat.format(calendar.time)
        }

        setRecyclerView()
        // The order matters here. The adapter must exist before the first Content state calls
        // submitList, and the type view must be set before any state arrives.
        setSelectTrackerTrainingTypeView(viewModel.selectedTrackerTrainingType)
        setClickListeners()

        // Draws the form right away from local data, without waiting for a network state.
        // filterIsInstance drops a null selectedTraining, so the list has zero or one element. A
        // missing prize place becomes 0, which highlights no medal.
        manageScreenContent(AddResultScreenState.Content(listOf(viewModel.selectedTraining).filterIsInstance<TrackerTraining>(), viewModel.result, viewModel.result?.prizePlace ?: 0))

        viewModel.getTrackerTrainingTypeGroups(requireContext())

        viewModel.addResultScreenState.observe(viewLifecycleOwner) { state ->
            manageScreenContent(state)
        }

        // The type selector only gets its click handler once a non-empty group list arrives and
        // the fragment is still attached. Before that, this fragment gives the selector no way to
        // open the bottom sheet.
        viewModel.trackerTrainingTypeGroupsResponse.observe(viewLifecycleOwner) { response ->
            mainBinding.srlRefresh.isRefreshing = false
            trackerTrainingTypeGroupsResponse = response
            if (response?.groups?.isNotEmpty() == true && isAdded) {
                createSelectTrackerTrainingTypeDialogView()
            }
        }

        viewModel.myResultActionsState.observe(viewLifecycleOwner) { state ->
            showMessageAboutTheResult(state)
        }
    }

    /**
     * Renders one AddResultScreenState. Loading only shows the refresh spinner. Error hides every
     * form section behind the empty view. Content reveals the form and fills it from the state.
     */
    private fun manageScreenContent(state: AddResultScreenState) {
        when(state) {
            is AddResultScreenState.Content -> {
                mainBinding.emptyView.showContent()
                val result = state.result
                val availableTrainings = state.availableTrainings
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.tiResultTitle.visibility = View.VISIBLE
                mainBinding.flResultDate.visibility = View.VISIBLE
                mainBinding.llPrizePlacePicking.visibility = View.VISIBLE
                mainBinding.llActionButton.visibility = View.VISIBLE
                // The save button's listener is replaced on every Content state, and it carries
                // the edit flag of that state. clickDebounce from the view model must pass first,
                // so rapid taps don't start several saves.
                if (result != null) {
                    mainBinding.etResultTitle.setText(result.title ?: "")
                    managePrizePlaceViews(state.prizePlace)
                    mainBinding.btnAddResult.text = getString(R.string.update)
                    mainBinding.btnAddResult.setOnClickListener {
                        if (viewModel.clickDebounce()) addOrUpdateResult(mainBinding.etResultTitle.text, mainBinding.tvResultDate.text, true)
                    }
                    // Stored distance and duration are copied into the view model before their
                    // text is built. setDurationText also fills the picker fields from the stored
                    // seconds.
                    result.distance?.let {
                        viewModel.selectedDistance = it
                        setDistanceText()
                    }
                    result.duration?.let {
                        viewModel.selectedDuration = it
                        setDurationText()
                    }
                } else {
                    managePrizePlaceViews(state.prizePlace)
                    mainBinding.btnAddResult.text = getString(R.string.add)
                    mainBinding.btnAddResult.setOnClickListener {
                        if (viewModel.clickDebounce()) addOrUpdateResult(mainBinding.etResultTitle.text, mainBinding.tvResultDate.text, false)
                    }
                    setDistanceText()
                    setDurationText()
                }
                // When trainings are available for the day, the list replaces the manual attach,
                // distance and duration rows. With an empty list those rows come back and the list
                // is hidden.
                if (availableTrainings.isNotEmpty()) {
                    mainBinding.llAttachWorkout.visibility = View.GONE
                    mainBinding.llResultDistance.visibility = View.GONE
                    mainBinding.llResultDuration.visibility = View.GONE
                    mainBinding.rvTrainingSelection.visibility = View.VISIBLE
                    adapter?.submitList(availableTrainings)
                } else {
                    mainBinding.llAttachWorkout.visibility = View.VISIBLE
                    mainBinding.llResultDistance.visibility = View.VISIBLE
                    mainBinding.llResultDuration.visibility = View.VISIBLE
                    mainBinding.rvTrainingSelection.visibility = View.GONE
                }
            }
            is AddResultScreenState.Error -> {
                // The empty-view message depends on connectivity at render time: without internet
                // it says so, and otherwise it reports a generic load error.
                if (isInternetAvailable()) {
                    setEmptyViewTitle(mainBinding.emptyView, null, getString(R.string.load_data_error))
                    mainBinding.emptyView.showEmpty()
                } else {
                    setEmptyViewTitle(mainBinding.emptyView, null, getString(R.string.no_internet_connection))
                    mainBinding.emptyView.showEmpty()
                }
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.tiResultTitle.visibility = View.GONE
                mainBinding.flResultDate.visibility = View.GONE
                mainBinding.llNoTrainingSelectedDay.visibility = View.GONE
                mainBinding.tvSelectTraining.visibility = View.GONE
                mainBinding.rvTrainingSelection.visibility = View.GONE
                mainBinding.llPrizePlacePicking.visibility = View.GONE
                mainBinding.llActionButton.visibility = View.GONE
            }
            AddResultScreenState.Loading -> {
                mainBinding.srlRefresh.isRefreshing = true
            }
        }
    }

    /**
     * Adapter callbacks only pass positions, converted to Int, or plain clicks to the view model.
     * Any change to the list has to come back through a new Content state.
     */
    private fun setRecyclerView() {

        adapter = AvailableTrainingsAdapter(
            activity,
            onRadioButtonClickListener = {position ->
                viewModel.manageTrainingRadioButtonsClicks(position.toInt())
            },
            onShowHideButtonClickListener = { position ->
                viewModel.manageShowHideButtonClick(position.toInt())
            },
            onDeleteTrainingClickListener = {
                viewModel.manageDeleteTrainingButtonClick()
            },
            onResultTrainingClickListener = this
        )

        mainBinding.rvTrainingSelection.adapter = adapter
        val layoutManager = AddResultFragmentSetRecyclerViewLayoutManagerClosure(requireContext())
        mainBinding.rvTrainingSelection.layoutManager = layoutManager
        (mainBinding.rvTrainingSelection.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Opens the activity's bottom sheet with the latest groups and the current selection. Its
     * choice comes back through onTrackerTrainingTypeClick.
     */
    private fun createSelectTrackerTrainingTypeDialogView() {
        mainBinding.vSelectTrackerTrainingType.setOnClickListener {
            mainTabActivity?.showTrackerTrainingTypeGroupsBottomSheet(this, trackerTrainingTypeGroupsResponse, viewModel.selectedTrackerTrainingType)
        }
    }

    private fun setSelectTrackerTrainingTypeView(trackerTrainingType: TrackerTrainingType?) {
        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = trackerTrainingType
    }

    /**
     * Closes the sheet, reloads when the picked type differs from the stored one, then records the
     * type in the view model and in Settings and shows it on the selector.
     */
    override fun onTrackerTrainingTypeClick(type: TrackerTrainingType) {
        mainTabActivity?.hideTrackerTrainingTypeGroupsBottomSheet()
        if (type != viewModel.selectedTrackerTrainingType) {
            updateScreenContent()
        }
        viewModel.selectedTrackerTrainingType = type
        Settings.selectedTrackerTrainingType = type
        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = type
        setSelectTrackerTrainingTypeView(type)
    }

    /**
     * Tints the chosen medal button yellow and the other two in the background colour. Any value
     * other than 1, 2 or 3, including 0, leaves all three unhighlighted.
     */
    private fun managePrizePlaceViews (currentPlace: Int) {
        when (currentPlace) {
            1 -> {
                mainBinding.ibFirstPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.yellow_color))
                mainBinding.ibSecondPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
                mainBinding.ibThirdPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
            }
            2 -> {
                mainBinding.ibSecondPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.yellow_color))
                mainBinding.ibFirstPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
                mainBinding.ibThirdPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
            }
            3 -> {
                mainBinding.ibThirdPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.yellow_color))
                mainBinding.ibFirstPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
                mainBinding.ibSecondPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
            }
            else -> {
                mainBinding.ibFirstPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
                mainBinding.ibSecondPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
                mainBinding.ibThirdPlace.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.background_color))
            }
        }
    }

    /**
     * In edit mode the calendar is first reset to the stored result date, so the picker opens on
     * that date and not on a date picked earlier.
     */
    private fun selectDate(result: Result?) {
        result?.date?.let {
            Formatter.dateTimeSecFormat.parse(it)?.let { date ->
                calendar.time = date
            }
        }
        // calendar[year, month] = dayOfMonth calls Calendar.set(year, month, day). The DatePicker
        // month is zero-based like Calendar's, so no shift is needed.
        val dpd = DatePickerDialog(requireContext(), R.style.AppThemeDialog, { _, year, month, dayOfMonth -> // Display Selected date in TextView
            calendar[year, month] = dayOfMonth
            mainBinding.tvResultDate.text = Formatter.dateFormat.format(calendar.time)
            // при изменении даты убрать выбранную в предыдущей дате тренировку (если она была)
            viewModel.manageDeleteTrainingButtonClick()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        // The picker is limited to the year up to now. Opened on a given date, it allows the same
        // date one year earlier through today, and later dates can't be chosen.
        val last = Calendar.getInstance().apply {
            add(Calendar.YEAR, -1) // subtract 1 year from current date
        }.time

        dpd.datePicker.minDate = last.time
        dpd.datePicker.maxDate = Date().time

        dpd.show()
    }

    //Следим за обновлением даты
    private fun addTextWatcherToDate() {
        mainBinding.tvResultDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // при изменении даты найти тренировки на эту дату
            override fun afterTextChanged(editable: Editable?) {
                viewModel.getFilteredTrainings(requireContext(), Formatter.serverDateFormat.format(calendar.time))
            }
        })
    }

    /**
     * Prize buttons send 1, 2 or 3 to the view model. The two navigation rows pass the current
     * calendar time as "dayDate", so the next screen works on the date chosen here.
     */
    private fun setClickListeners() {
        mainBinding.ibFirstPlace.setOnClickListener{viewModel.managePrizePlacesClicks(1)}
        mainBinding.ibSecondPlace.setOnClickListener{viewModel.managePrizePlacesClicks(2)}
        mainBinding.ibThirdPlace.setOnClickListener{viewModel.managePrizePlacesClicks(3)}
        mainBinding.llResultDate.setOnClickListener {selectDate(viewModel.result)}
        mainBinding.llAddTrainingBanner.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("dayDate", calendar.time)
            findNavController().navigate(
                R.id.action_addResultFragment_to_addTrackerTrainingFragment,
                bundle)
        }
        mainBinding.llResultDistance.setOnClickListener {
            // A new field object is built on each tap, so the value that selectDistance writes
            // into it is not kept between taps.
            selectDistance(TrackerTrainingField("distance_km", getString(R.string.distance_km), null))
        }

        mainBinding.llResultDuration.setOnClickListener {
            selectDuration()
        }

        mainBinding.llAttachWorkout.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("dayDate", calendar.time)
            findNavController().navigate(
                R.id.action_addResultFragment_to_availableTrainingsFragment,
                bundle)
        }
    }

    /**
     * Reloads the type groups every time, and reloads the result only in edit mode.
     */
    private fun updateScreenContent() {
        viewModel.getTrackerTrainingTypeGroups(requireContext())
        if (viewModel.result != null) viewModel.loadResult()
    }

    override fun onRefresh() {
        super.onRefresh()
        updateScreenContent()
    }

    /**
     * Checks, in this order, that a type is chosen, the title is not blank and the date text is
     * not blank. Only the first failing field shakes, and the method returns false for it.
     */
    private fun checkFields(resultName: CharSequence?, resultDate: CharSequence?): Boolean {
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)

        if (viewModel.selectedTrackerTrainingType == null) {
            scrollsToTop { mainBinding.vSelectTrackerTrainingType.startAnimation(shakeAnimation) }
            return false
        }

        if (resultName.isNullOrBlank()) {
            scrollsToTop { mainBinding.tiResultTitle.startAnimation(shakeAnimation) }
            return false
        }

        if (resultDate.isNullOrBlank()) {
            scrollsToTop { mainBinding.tvResultDate.startAnimation(shakeAnimation) }
            return false
        }

        return true
    }

    /**
     * Posting waits until pending layout is done before scrolling to the top. The 250 ms delay
     * lets the smooth scroll move before completion runs, so the shaking field is on screen.
     */
    private fun scrollsToTop(completion: () -> Unit) {
        mainBinding.scrollView.post {
            mainBinding.scrollView.smoothScrollTo(0, 0)
            mainBinding.scrollView.postDelayed({
                completion()
            }, 250)
        }
    }

    /**
     * The date sent comes from the calendar in the server format. The displayed date text is only
     * used to check that it is not blank.
     */
    private fun addOrUpdateResult(
        resultName: CharSequence?,
        resultDate: CharSequence?,
        isUpdating: Boolean
    ) {
        if (!checkFields(resultName, resultDate)) return

        viewModel.addOrUpdateResult(
            context = requireContext(),
            resultName = resultName ?: "",
            resultDate = Formatter.serverDateFormat.format(calendar.time),
            isUpdating = isUpdating
        )
    }

    /**
     * Action id 0 means success: the Result goes back to the caller under the companion keys and
     * this screen is popped. Id 2 shows the server message, a generic server error, or a
     * no-internet toast. Any other id shows the message, or an empty toast when it is null.
     */
    private fun showMessageAboutTheResult(state: AddResultActionsState) {
        when(state) {
            is AddResultActionsState.ActionResult -> {
                when (state.actionId) {
                    2 -> {
                        if (isInternetAvailable()) Toast.makeText(requireContext(), state.message ?: getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                        else Toast.makeText(requireContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                    0 -> {
                        val bundle = Bundle()
                        bundle.putSerializable(UPDATED_OR_NEW_RESULT_KEY, state.result)
                        setFragmentResult(UPDATED_OR_NEW_RESULT_REQUEST_KEY, bundle)
                        findNavController().popBackStack()
                    }
                    else -> Toast.makeText(requireContext(), state.message ?: "", Toast.LENGTH_SHORT).show()
                }
            }
            AddResultActionsState.Default -> {}
        }
    }

    /**
     * The field is pre-filled from the current distance. A stored 0 or null shows as an empty box,
     * because getFormattedDistance returns "" for 0.0.
     */
    private fun selectDistance(field: TrackerTrainingField) {

        distancePickerBinding?.etValue?.setText(getFormattedDistance(viewModel.selectedDistance ?: 0.0))

        val changeDialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(field.name)
            .setPositiveButton("OK") { _, _ ->
                val valueStr = distancePickerBinding?.etValue?.text.toString()
                if (valueStr.isNotEmpty()) {
                    // A comma becomes a dot so "5,5" parses as 5.5. Text that still won't parse
                    // closes the dialog and changes nothing.
                    val parsedDistance = valueStr.replace(",", ".").toDoubleOrNull() ?: return@setPositiveButton
                    // Entering 0 clears the distance to null, and the text shows empty again. In
                    // edit mode the value is also written into viewModel.result, so a later save
                    // sees it.
                    viewModel.selectedDistance = (
                        if (parsedDistance == 0.0)
                            null
                        else parsedDistance
                    )
                    viewModel.result?.distance = viewModel.selectedDistance
                    field.value = getFormattedDistance(parsedDistance)
                    mainBinding.tvResultDistance.setText(getFormattedDistance(parsedDistance))
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }

        // удаляем root с пикером из пред. вызванного диалога
        (distancePickerBinding?.root?.parent as? ViewGroup)?.removeView(distancePickerBinding?.root)

        // A View can have only one parent, so setView would throw if the reused root were still
        // attached to an earlier dialog. That is why the detach step above comes first.
        changeDialog.setView(distancePickerBinding?.root)
        changeDialog.show()
    }

    /**
     * Presets the three pickers from the selected fields, so reopening shows the last choice. On
     * OK the choice is stored in seconds.
     */
    private fun selectDuration() {
        val changeDialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(getString(R.string.select_time))
            .setPositiveButton("OK") { _, _ ->
                zeroOffsetCalendar.time = Date(getTime())
                // The hour-bearing format is used only when hours are non-zero, so short durations
                // print without an hour part.
                mainBinding.tvResultDuration.text = if (selectedHour > 0) {
                    Formatter.timeFullFormat_ztz.format(zeroOffsetCalendar.time)
                } else {
                    Formatter.timeFormat_ztz.format(zeroOffsetCalendar.time)
                }
                // Converts back to seconds: 1 h 2 min 3 s gives getTime() = 3,723,000 ms, and
                // dividing by 1000 stores 3723.
                viewModel.selectedDuration = zeroOffsetCalendar.time.time / 1000
                viewModel.result?.duration = viewModel.selectedDuration
            }
            .setNegativeButton(android.R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        timePickerBinding?.npHours?.value = timeHours.indexOf(selectedHour.toString())
        timePickerBinding?.npMinutes?.value = timeMinutes.indexOf(selectedMinute.toString())
        timePickerBinding?.npSeconds?.value = timeSeconds.indexOf(selectedSecond.toString())


        // удаляем root с пикером из пред. вызванного диалога
        (timePickerBinding?.root?.parent as? ViewGroup)?.removeView(timePickerBinding?.root)

        changeDialog.setView(timePickerBinding?.root)
        changeDialog.show()
    }

    /**
     * Turns the picked hours, minutes and seconds into milliseconds. For example, 0 h 5 min 30 s
     * gives 300,000 + 30,000 = 330,000.
     */
    private fun getTime(): Long {
        return selectedHour * 60 * 60 * 1000 +
                selectedMinute * 60 * 1000 +
                selectedSecond * 1000
    }

    /**
     * Zero maps to an empty string, so an unset distance shows as a blank row rather than a
     * formatted 0.
     */
    private fun getFormattedDistance(distance: Double): String {
        return if (distance == 0.0) {
            ""
        } else {
            Formatter.trainingManualDistanceFieldFormatter.format(distance)
        }
    }

    private fun setDistanceText() {
        mainBinding.tvResultDistance.text= getFormattedDistance(viewModel.selectedDistance ?: 0.0)
    }

    /**
     * Splits the stored seconds into the picker fields and formats them. For example, 3723 gives
     * hour 1, minute (3723 − 3600) / 60 = 2 and second 123 − 120 = 3. A null or 0 duration sets
     * all three to 0 and shows empty text.
     */
    private fun setDurationText() {
        val time: Long = viewModel.selectedDuration ?: 0L
        selectedHour = time / (60 * 60)
        selectedMinute = (time - selectedHour * 60 * 60) / 60
        selectedSecond = time - selectedHour * 60 * 60 - selectedMinute * 60
        zeroOffsetCalendar.time = Date(getTime())

        mainBinding.tvResultDuration.text = when {
            time == 0L -> ""
            selectedHour > 0 -> Formatter.timeFullFormat_ztz.format(zeroOffsetCalendar.time)
            else -> Formatter.timeFormat_ztz.format(zeroOffsetCalendar.time)
        }
    }

    /**
     * These TrackerTrainingClickListener callbacks come from the available-trainings adapter, and
     * this screen reacts to none of them. Row actions go through the lambdas given in
     * setRecyclerView.
     */
    override fun onTrainingDetailButtonClick(training: TrackerTraining) {}

    override fun onTrainingTextClick(training: TrackerTraining) {}

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {}

    override fun onLikeButtonClick(training: TrackerTraining) {}

    override fun onPlannedTrainingClick(training: TrackerTraining?) {}

    override fun onCommentsButtonClick(training: TrackerTraining) {}

    override fun onShareButtonClick(training: TrackerTraining) {}

    override fun onTrainingUserClick(user: Author?) {}

    override fun onMoreButtonClick(training: TrackerTraining) {}

    override fun onTrackImageClick(training: TrackerTraining) {}

    override fun onTrainingActivityClick(activity: EventActivity) {}

    override fun onCommentsCountTextClick(training: TrackerTraining) {}

    override fun onLikesCountTextClick(training: TrackerTraining) {}

    override fun onLinkClick(link: Link?) {}



}
