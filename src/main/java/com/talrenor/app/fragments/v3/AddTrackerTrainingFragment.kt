/*
 * Keeps the form in fields (calendar for the start, durationSeconds, rate, the chosen type and
 * manualFields) and redraws the views from them through fillDateTime, selectRate and
 * setTrackerTrainingType. isEditing, true when a workout with an id was passed, splits the screen
 * in two. Editing fills the form from that workout, locks date, time and duration, and updates
 * title, description, switches, type and rate. Adding builds the fields from the type and creates
 * a manual workout with start, duration, fields and distance. A saved reply is published by
 * onTrainingUpdated and the screen closes. Images show only when editing, and each upload, delete
 * or move marks an adapter row as processing until the reply.
 */
package com.talrenor.app.fragments.v3

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.EditTrainingImagesItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.SimpleItemTouchHelperCallback
import com.talrenor.app.components.TrackerTrainingManualFieldView
import com.talrenor.app.databinding.FragmentAddTrackerTrainingBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.databinding.ThreeValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerTrainingData
import com.talrenor.app.network.TrackerTrainingImageData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.network.TrackerTrainingTypesResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackerTrainingField
import com.talrenor.app.objects.tracker.TrackerTrainingFieldTypes
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import com.talrenor.app.objects.tracker.TrackerTrainingType
import java.io.File
import java.util.Calendar
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adds a manual workout (arguments `plannedTraining` and/or `dayDate`) or edits a workout (`trackerTraining`):
 * type, start, duration, the type's manual fields, title, description, rate, visibility and, once it exists, its images.
 */
class AddTrackerTrainingFragment : SimpleRunFragment(), EditTrainingImagesItemAdapter.OnTrackerTrainingImageListener {

    private lateinit var mainBinding: FragmentAddTrackerTrainingBinding

    /**
     * Its images list is the one the move, delete and upload handlers index into.
     */
    internal val adapter = EditTrainingImagesItemAdapter(this)

    /**
     * The workout being edited; it is replaced by a refresh and by saved replies while editing.
     */
    private var training: TrackerTraining? = null
    private var plannedTraining: PlannedTraining? = null

    /**
     * Start of the workout: today or the dayDate day at the current time, with seconds set to 0,
     * then changed by the date and time pickers.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Zero means not entered: a new workout can't be saved with it, and no duration text is shown.
     */
    private var durationSeconds: Long = 0
    /**
     * 1 to 5 from the rate buttons, or null for none.
     */
    private var rate: Int? = null
    /**
     * One entry per manual field code of the chosen type, holding the typed value as text; rebuilt
     * on each type change.
     */
    private var manualFields = arrayListOf<TrackerTrainingField>()

    /**
     * Starts from the cached types so the picker can open before the request replies; the reply
     * replaces both the list and the cache.
     */
    private var trackerTrainingTypes: ArrayList<TrackerTrainingType> = Settings.trackerTrainingTypes?.types ?: ArrayList()
    private var selectedTrackerTrainingType: TrackerTrainingType? = null

    /**
     * Editing is decided by the passed workout having an id, not by the argument being present.
     */
    private val isEditing: Boolean get() = training?.training_id != null

    // set when the screen is a page of AddEventPagerFragment: the pager hands the added day on to the my-day screen
    internal var onEventAddedListener: OnEventAddedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentAddTrackerTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining
        plannedTraining = arguments?.getSerializable("plannedTraining") as? PlannedTraining
        (arguments?.getSerializable("dayDate") as? Date)?.let { dayDate ->
            val day = Calendar.getInstance().apply { time = dayDate }
            calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        }
        // The time picker sets hours and minutes only, and the start is sent with seconds.
        calendar.set(Calendar.SECOND, 0)

        // Bound to the view's lifecycle, so the menu goes with the view and is shown only while
        // resumed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.done_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> findNavController().navigateUp()
                    R.id.done -> saveTraining()
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Pull-to-refresh reloads the workout by its id, so it is offered only when editing; this
        // fragment's onRefresh handles it.
        mainBinding.srlRefresh.isEnabled = isEditing
        mainBinding.srlRefresh.setOnRefreshListener(this)

        mainBinding.rvImages.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mainBinding.rvImages.addItemDecoration(
            HorizontalSpaceItemDecoration(0, 0, resources.getDimension(R.dimen.training_images_interitem_margin).toInt())
        )
        ItemTouchHelper(SimpleItemTouchHelperCallback(adapter, mainBinding.rvImages, EditTrainingImagesItemAdapter.VIEW_TYPE_ADD_IMAGE))
            .attachToRecyclerView(mainBinding.rvImages)
        mainBinding.rvImages.adapter = adapter

        // Tapping the checked rate clears it: button 3 with rate 3 gives null, and with any other
        // rate gives 3.
        listOf(mainBinding.btnRate1, mainBinding.btnRate2, mainBinding.btnRate3, mainBinding.btnRate4, mainBinding.btnRate5)
            .forEachIndexed { index, button -> button.setOnClickListener { selectRate(if (rate == index + 1) null else index + 1) } }

        mainBinding.llTrainingDate.setOnClickListener { selectDate() }
        mainBinding.llTrainingTime.setOnClickListener { selectTime() }
        mainBinding.llTrainingDuration.setOnClickListener { selectDuration() }
        mainBinding.vSelectTrackerTrainingType.setOnClickListener { selectTrackerTrainingType() }

        if (isEditing) {
            // isEditing guarantees that training is not null here.
            fillTraining(training!!)
        } else {
            mainTabActivity?.supportActionBar?.title = getString(R.string.title_add_training)
            mainBinding.swPublicInFeed.isChecked = Settings.saveTrainingInFeed
            mainBinding.swTakeInMyStatistics.isChecked = Settings.takeInMyStatistics
            mainBinding.flImages.isVisible = false
            mainBinding.etTrainingTitle.setText(plannedTraining?.title)
            // A new workout starts with the type kept in Settings, else the first known type, else
            // none.
            setTrackerTrainingType(Settings.selectedTrackerTrainingType ?: trackerTrainingTypes.firstOrNull())
            fillDateTime()
        }
        // Fetched in both modes, to refresh the list and the cache.
        getTrackerTrainingTypes()

        // Images picked elsewhere come back as file paths. An empty array only clears the
        // processing mark (-1, no row) and redraws; otherwise the files are uploaded.
        setFragmentResultListener("addImagesResultKey") { _, bundle ->
            bundle.getStringArray("imagesUris")?.let { array ->
                adapter.setProcessingPosition(-1)
                if (array.isEmpty()) adapter.notifyDataSetChanged() else addImages(array.map { File(it) })
            }
        }
    }

    private fun fillTraining(training: TrackerTraining) {
        mainTabActivity?.supportActionBar?.title = training.title
        mainBinding.etTrainingTitle.setText(training.title)
        mainBinding.etTrainingDescription.setText(training.description)
        mainBinding.swPublicInFeed.isChecked = training.isPublic ?: false
        mainBinding.swTakeInMyStatistics.isChecked = training.inStatistics ?: false
        // The hide-track switch is offered only for workouts not entered by hand.
        mainBinding.flHideTrack.isVisible = training.is_manual != true
        mainBinding.swHideTrack.isChecked = training.isTrackHidden ?: false
        selectedTrackerTrainingType = training.type
        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = training.type
        selectRate(training.rate)
        // a recorded or stored workout keeps its date, duration and measured fields
        mainBinding.llTrainingDate.isEnabled = false
        mainBinding.llTrainingTime.isEnabled = false
        mainBinding.llTrainingDuration.isEnabled = false
        // Parsed with the format saveTraining writes the start in; a workout without a start keeps
        // the calendar as it was.
        training.started_at?.let { Formatter.dateTimeSecFormat.parse(it) }?.let { calendar.time = it }
        durationSeconds = training.duration ?: 0
        fillDateTime()
        // No distance gives no text rather than a zero.
        mainBinding.tvTrainingDistance.text = training.distance_km?.let { "${Formatter.trainingDistanceFormat.format(it)} ${getString(R.string.km)}" }
        // Cleared first because a refresh fills the form again. The stored fields get no click
        // listener, so they can't be changed.
        mainBinding.llFieldsContainer.removeAllViews()
        training.fields?.forEach { field ->
            mainBinding.llFieldsContainer.addView(TrackerTrainingManualFieldView(requireContext()).apply { this.field = field })
        }
        mainBinding.flImages.isVisible = true
        adapter.setImages(training.images ?: arrayListOf())
    }

    private fun fillDateTime() {
        mainBinding.tvTrainingDate.text = Formatter.dateFormat.format(calendar.time)
        mainBinding.tvTrainingTime.text = Formatter.timeFormat.format(calendar.time)
        mainBinding.tvTrainingDuration.text = if (durationSeconds > 0) formatDuration(durationSeconds) else null
    }

    /**
     * 3725 seconds gives 01:02:05, since 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5. Hours
     * don't wrap, so 90000 seconds gives 25:00:00.
     */
    private fun formatDuration(seconds: Long): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)

    /**
     * Checks only the button whose number equals the value; null unchecks all five.
     */
    private fun selectRate(value: Int?) {
        rate = value
        listOf(mainBinding.btnRate1, mainBinding.btnRate2, mainBinding.btnRate3, mainBinding.btnRate4, mainBinding.btnRate5)
            .forEachIndexed { index, button -> button.isChecked = value == index + 1 }
    }

    private fun setTrackerTrainingType(type: TrackerTrainingType?) {
        selectedTrackerTrainingType = type
        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = type
        // While editing, the workout's stored fields stay on screen, so only the shown type
        // changes.
        if (isEditing) return
        // the type says which values a manual workout is entered with
        val old = manualFields.associateBy { it.type }
        manualFields = ArrayList((type?.fields?.manual ?: arrayListOf())
            .filter { it != TrackerTrainingFieldTypes.training_time.name && it != "duration" }
            .map { code ->
                val name = TrackerTrainingFieldTypes.values().find { it.name == code }?.fieldName ?: code
                TrackerTrainingField(code, name, old[code]?.value)
            })
        mainBinding.llFieldsContainer.removeAllViews()
        manualFields.forEach { field ->
            mainBinding.llFieldsContainer.addView(TrackerTrainingManualFieldView(requireContext()).apply {
                this.field = field
                // Only fields of a new workout can be tapped to enter a value.
                setOnClickListener { enterFieldValue(this) }
            })
        }
    }

    /**
     * The typed value is kept only if it parses as a number once a comma becomes a point: 5,2 is
     * stored as 5.2. Text that does not parse stores null, which checkFields treats as missing.
     */
    private fun enterFieldValue(fieldView: TrackerTrainingManualFieldView) {
        val field = fieldView.field ?: return
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(field.value)
        }
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(field.name)
            .setView(input)
            .setPositiveButton("OK") { dialog, _ ->
                field.value = input.text.toString().replace(',', '.').takeIf { it.toDoubleOrNull() != null }
                fieldView.field = field
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Days after today can't be chosen; the picked day replaces only year, month and day, keeping
     * the time.
     */
    private fun selectDate() {
        DatePickerDialog(requireContext(), R.style.AppThemeDialog, { _, y, m, d ->
            calendar.set(y, m, d)
            fillDateTime()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            datePicker.maxDate = Date().time
            show()
        }
    }

    private fun selectTime() {
        TimePickerDialog(requireContext(), R.style.AppThemeDialog, { _, h, min ->
            calendar.set(Calendar.HOUR_OF_DAY, h)
            calendar.set(Calendar.MINUTE, min)
            fillDateTime()
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
    }

    /**
     * The three pickers start from the current duration, split as in formatDuration. Hours go up
     * to 23, so at most 23:59:59 can be entered. OK sums them back into seconds: 1, 2 and 5 give
     * 3725.
     */
    private fun selectDuration() {
        val pickerBinding = ThreeValuesPickerBinding.inflate(layoutInflater, null, false).apply {
            npHours.minValue = 0; npHours.maxValue = 23; npHours.value = (durationSeconds / 3600).toInt()
            npMinutes.minValue = 0; npMinutes.maxValue = 59; npMinutes.value = (durationSeconds / 60 % 60).toInt()
            npSeconds.minValue = 0; npSeconds.maxValue = 59; npSeconds.value = (durationSeconds % 60).toInt()
        }
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(getString(R.string.select_time))
            .setView(pickerBinding.root)
            .setPositiveButton("OK") { dialog, _ ->
                durationSeconds = pickerBinding.npHours.value * 3600L + pickerBinding.npMinutes.value * 60L + pickerBinding.npSeconds.value
                fillDateTime()
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Nothing opens while no types are known. The picker shows names by index, and a chosen type
     * that is not in the list opens at index 0, as indexOf gives -1.
     */
    private fun selectTrackerTrainingType() {
        if (trackerTrainingTypes.isEmpty()) return
        val pickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        pickerBinding.npValues.minValue = 0
        pickerBinding.npValues.maxValue = trackerTrainingTypes.size - 1
        pickerBinding.npValues.displayedValues = trackerTrainingTypes.map { it.name }.toTypedArray()
        pickerBinding.npValues.value = trackerTrainingTypes.indexOf(selectedTrackerTrainingType).coerceAtLeast(0)
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setView(pickerBinding.root)
            .setPositiveButton("OK") { dialog, _ ->
                setTrackerTrainingType(trackerTrainingTypes[pickerBinding.npValues.value])
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Either reply hides the spinner on the type view; a reply without a body empties the list and
     * the cache.
     */
    private fun getTrackerTrainingTypes() {
        apiServiceV2?.getTrackerTrainingTypes()?.enqueue(object : Callback<TrackerTrainingTypesResponse> {
            override fun onFailure(call: Call<TrackerTrainingTypesResponse>, t: Throwable) {
                mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
            }

            override fun onResponse(call: Call<TrackerTrainingTypesResponse>, response: Response<TrackerTrainingTypesResponse>) {
                mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
                trackerTrainingTypes = response.body()?.types ?: ArrayList()
                Settings.trackerTrainingTypes = response.body()
                // A type is filled in only for a new workout that has none, so a choice made
                // before the reply stays.
                if (isAdded && !isEditing && selectedTrackerTrainingType == null) setTrackerTrainingType(trackerTrainingTypes.firstOrNull())
            }
        })
    }

    /** Whether the values a new workout needs are entered; shakes the first one missing. */
    private fun checkFields(): Boolean {
        // An update sends no start, duration or fields, so there is nothing to check.
        if (isEditing) return true
        val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
        // Checked in the order type, duration, then the first empty field. The field's row sits at
        // the same index in the container as in manualFields, because setTrackerTrainingType adds
        // the rows in list order.
        val missing: View? = when {
            selectedTrackerTrainingType == null -> mainBinding.vSelectTrackerTrainingType
            durationSeconds <= 0 -> mainBinding.llTrainingDuration
            else -> manualFields.indexOfFirst { it.value.isNullOrEmpty() }.takeIf { it >= 0 }
                ?.let { mainBinding.llFieldsContainer.getChildAt(it) }
        }
        missing?.startAnimation(shake)
        return missing == null
    }

    private fun saveTraining() {
        if (!checkFields()) return
        // A fresh object filled from the form; when editing, only the values the form can change
        // are set on it.
        val trainingToSave = TrackerTraining()
        trainingToSave.title = mainBinding.etTrainingTitle.text.toString()
        trainingToSave.description = mainBinding.etTrainingDescription.text.toString()
        trainingToSave.isPublic = mainBinding.swPublicInFeed.isChecked
        trainingToSave.inStatistics = mainBinding.swTakeInMyStatistics.isChecked
        trainingToSave.type = selectedTrackerTrainingType
        trainingToSave.rate = rate
        if (isEditing) {
            trainingToSave.isTrackHidden = mainBinding.swHideTrack.isChecked
        } else {
            trainingToSave.is_manual = true
            // The start goes out in the format fillTraining parses it with.
            trainingToSave.started_at = Formatter.dateTimeSecFormat.format(calendar.time)
            trainingToSave.duration = durationSeconds
            trainingToSave.training_time = formatDuration(durationSeconds)
            trainingToSave.planned_training_id = plannedTraining?.training_id
            trainingToSave.fields = manualFields
            // Distance comes from the fields: distance_km is sent in metres (5.2 gives 5200.0) and
            // distance_m as is. A field that doesn't parse is skipped, and if both are present the
            // later one in the list wins.
            manualFields.forEach { field ->
                val value = field.value?.toDoubleOrNull() ?: return@forEach
                when (field.type) {
                    TrackerTrainingFieldTypes.distance_km.name -> trainingToSave.distance = value * 1000
                    TrackerTrainingFieldTypes.distance_m.name -> trainingToSave.distance = value
                }
            }
        }

        progressDialog?.show()
        // Editing updates the workout by its id; adding creates a new one.
        val call = if (isEditing) apiServiceV2?.updateTrackerTraining(training?.training_id ?: -1, TrackerTrainingData(trainingToSave))
        else apiServiceV2?.addTrackerTraining(TrackerTrainingData(trainingToSave))
        call?.enqueue(object : Callback<TrackerTrainingResponse> {
            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded) Toast.makeText(context, t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<TrackerTrainingResponse>, response: Response<TrackerTrainingResponse>) {
                progressDialog?.dismiss()
                // Only a reply that carries a workout counts as saved. A new workout reports its
                // day both as a fragment result and through onEventAddedListener; then any save is
                // published and the screen closes.
                response.body()?.training?.let { saved ->
                    if (!isEditing) {
                        setFragmentResult("eventAddedResultKey", bundleOf("date" to calendar.time))
                        onEventAddedListener?.onEventAdded(bundleOf("date" to calendar.time))
                        if (isAdded) Toast.makeText(context, getString(R.string.training_saved_message), Toast.LENGTH_LONG).show()
                    }
                    onTrainingUpdated(saved)
                    findNavController().popBackStack()
                }
                // Shows the server's message when the reply has an error body, and does nothing
                // otherwise.
                showError(response)
            }
        })
    }

    /**
     * Publishes the workout under each listed result key with trainingUpdated true, so whichever
     * screens listen on those keys get the new copy. While editing, the kept copy is replaced too,
     * so it stays current.
     */
    internal fun onTrainingUpdated(training: TrackerTraining) {
        if (isEditing) this.training = training
        val bundle = bundleOf("trainingUpdated" to true, "trackerTraining" to training)
        listOf(
            "trainingEditResultKey", "trainingUpdateResultKey", "userTrainingUpdateResultKey", "communityUpdateResultKey",
            "trainingsTrainingUpdatedResultKey", "profileTrainingUpdatedResultKey", "eventUpdatedResultListener",
        ).forEach { setFragmentResult(it, bundle) }
    }

    /**
     * Parses the error body as a BaseResponse and toasts its message, else its error; a body that
     * fails to parse is only logged.
     */
    private fun showError(response: Response<*>) {
        val errorBody = response.errorBody() ?: return
        try {
            Gson().fromJson(errorBody.string(), BaseResponse::class.java)?.apply {
                Log.d("MY_TAG", "ERROR: ${message ?: error}")
                if (isAdded) Toast.makeText(context, message ?: error, Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            Log.d("MY_TAG", e.message ?: e.toString())
        }
    }

    /**
     * Reloads the edited workout and fills the form again; a failure only stops the spinner.
     */
    override fun onRefresh() {
        super.onRefresh()
        apiServiceV2?.getTrackerTraining(training?.training_id ?: -1)?.enqueue(object : Callback<TrackerTrainingResponse> {
            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                mainBinding.srlRefresh.isRefreshing = false
            }

            override fun onResponse(call: Call<TrackerTrainingResponse>, response: Response<TrackerTrainingResponse>) {
                mainBinding.srlRefresh.isRefreshing = false
                response.body()?.training?.let { training = it; fillTraining(it) }
            }
        })
    }

    override fun onAddImageClick() {
        findNavController().navigate(R.id.selectImagesFragment)
    }

    override fun onDeleteImageClick(image: TrackerTrainingImage?) {
        // There is nothing to delete without an image; a yes in the dialog starts the delete.
        image ?: return
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_training_image_question))
            .setPositiveButton(R.string.yes) { _, _ -> deleteImage(image) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    private fun deleteImage(image: TrackerTrainingImage) {
        // Found by id. While the request runs the row shows as processing; an image not in the
        // list (index -1) marks no row.
        val index = adapter.images.indexOfFirst { it.image_id == image.image_id }
        if (index >= 0) {
            adapter.setProcessingPosition(index)
            adapter.notifyItemChanged(index)
        }
        apiServiceV2?.deleteTrainingImage(training?.training_id ?: -1, TrackerTrainingImageData(image.image_id ?: -1, null, null))
            ?.enqueue(AddTrackerTrainingFragmentDeleteImageClosure(index, this, image))
    }

    /**
     * Called with a position after a drag; positions at or past the image count, such as the add
     * cell, are ignored. The image now at that position is sent with it, and its row shows as
     * processing until the reply, on success or failure.
     */
    override fun onImageMoved(position: Int) {
        if (position >= adapter.images.size) return
        val image = adapter.images[position]
        adapter.setProcessingPosition(position)
        adapter.notifyItemChanged(position)
        apiServiceV2?.changeTrainingImagePosition(training?.training_id ?: -1, TrackerTrainingImageData(image.image_id ?: -1, null, position))
            ?.enqueue(object : Callback<TrackerTrainingResponse> {
                override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                    adapter.setProcessingPosition(-1)
                    adapter.notifyItemChanged(position)
                }

                override fun onResponse(call: Call<TrackerTrainingResponse>, response: Response<TrackerTrainingResponse>) {
                    adapter.setProcessingPosition(-1)
                    adapter.notifyItemChanged(position)
                    // A reply with a workout is published like any other save.
                    response.body()?.training?.let { onTrainingUpdated(it) }
                }
            })
    }

    /**
     * Each file becomes a part named image_0, image_1 and so on, all with the same file name.
     */
    private fun addImages(files: List<File>) {
        val parts = files.mapIndexed { i, file ->
            MultipartBody.Part.createFormData("image_$i", "training_image.jpeg", RequestBody.create(MediaType.parse("image/*"), file))
        }.toMutableList()
        // The row just past the images shows the progress during the upload.
        adapter.setProcessingPosition(adapter.images.size)
        adapter.notifyItemChanged(adapter.images.size)
        apiServiceV2?.uploadTrainingImages(training?.training_id ?: -1, parts)?.enqueue(object : Callback<TrackerTrainingResponse> {
            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                adapter.setProcessingPosition(-1)
                adapter.notifyItemChanged(adapter.images.size)
            }

            override fun onResponse(call: Call<TrackerTrainingResponse>, response: Response<TrackerTrainingResponse>) {
                adapter.setProcessingPosition(-1)
                adapter.notifyItemChanged(adapter.images.size)
                response.body()?.training?.let {
                    // The adapter takes the server's image list, so the new images appear in the
                    // server's order.
                    adapter.setImages(it.images ?: ArrayList())
                    onTrainingUpdated(it)
                }
                showError(response)
            }
        })
    }
}
