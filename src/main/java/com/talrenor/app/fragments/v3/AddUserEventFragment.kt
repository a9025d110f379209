/*
 * Lets the user create a personal event or edit an existing one (title, description, date, time
 * and an optional reminder interval) and saves it through the v2 API. The event being edited comes
 * from the "event" argument, from a server fetch, or from AddEventViewModel, which is scoped to a
 * navigation graph. Whenever either the view model or the userEvent field holds an event, saving
 * sends an update; otherwise it sends an add. One Calendar field holds the chosen date and time:
 * the pickers and fillEvent write it, and the labels and the outgoing request read it. A
 * successful save either calls onEventAddedListener (add) or posts a fragment result (update) and
 * then pops the back stack; onDestroy clears the view model.
 */
package com.talrenor.app.fragments.v3

import android.app.DatePickerDialog
import android.app.TimePickerDialog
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
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.FragmentAddUserEventBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.UserEventData
import com.talrenor.app.network.UserEventResponse
import com.talrenor.app.objects.events.Notify
import com.talrenor.app.objects.events.UserEvent
import com.talrenor.app.viewmodels.v3.AddEventViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddUserEventFragment : SimpleRunFragment() {

    /**
     * Scoped to the myDayEventsFragment navigation graph, so a fetched event is kept in it beyond
     * this fragment's view. Its copy is checked before userEvent wherever add and update are told
     * apart.
     */
    private val addEventViewModel: AddEventViewModel by navGraphViewModels(R.id.myDayEventsFragment)

    private var imm: InputMethodManager? = null

    /**
     * Non-null means edit mode; it is set from the arguments, from the view model or from the
     * server response.
     */
    private var userEvent: UserEvent? = null

    private val zone = ZoneId.systemDefault()

    private var dayDate: Date? = null
    /**
     * Filled only by checkFields and read by makeNewUserEvent, so validation must run before
     * building the request.
     */
    private var title: String? = null
    private var description: String? = null
    private lateinit var mainBinding: FragmentAddUserEventBinding
    /**
     * Starts as the current time and is then set to 12:00:00 of the chosen day; milliseconds are
     * not reset.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Picker state: the wheel changes it live while the reminder dialog is open, and Cancel
     * restores it.
     */
    private var selectedReminderPeriod: EventReminderValues = EventReminderValues.dontRemind

    /**
     * Also pushes the event into the views, so it may only be called once mainBinding has been
     * inflated.
     */
    private fun setUserEvent(value: UserEvent?) {
        userEvent = value
        fillEvent(value)
    }

    /**
     * Invoked only on the add path; updates are reported through a fragment result instead.
     */
    internal var onEventAddedListener: OnEventAddedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainBinding = FragmentAddUserEventBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity
        // The safe cast leaves imm null when there is no activity, and then the keyboard is simply
        // not hidden on save.
        imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        val mm: MenuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.save_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> findNavController().navigateUp()
                    R.id.save -> {
                        imm?.hideSoftInputFromWindow(mainBinding.etEventTitle.windowToken, 0)
                        // The view model's copy is checked first; if neither it nor userEvent
                        // holds an event, save creates one, otherwise it updates by id.
                        if ((addEventViewModel.userEvent ?: userEvent) == null) {
                            addUserEvent()
                        } else {
                            updateUserEvent()
                        }
                    }
                }
                // Returns true for every item, including ids not handled above.
                return true
            }
        }

        // Tied to the view lifecycle at RESUMED, so the save menu is present only while this view
        // is resumed and is removed when the view is destroyed.
        activity?.addMenuProvider(mm, viewLifecycleOwner, Lifecycle.State.RESUMED)

        (arguments?.getSerializable("event") as? UserEvent)?.let {
            setUserEvent(it)
        }

        // Default is today at 12:00:00; a valid dayDate or a later fillEvent replaces it.
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        dayDate = arguments?.getSerializable("dayDate") as? Date
        // A passed day is used only if it is not before today's midnight. For example, yesterday
        // leaves today at 12:00, while tomorrow at 00:00 becomes tomorrow at 12:00.
        dayDate?.let {
            // Only use the passed day if it is not in the past
            val now = LocalDate.now()
            // Midnight of today in the system zone, converted with that zone's offset at that
            // moment so the comparison with the Date argument uses real instants.
            val todayDate = Date.from(
                LocalDate.now().atStartOfDay().toInstant(zone.rules.getOffset(now.atStartOfDay()))
            )
            if (it >= todayDate) {
                calendar.time = it
                calendar.set(Calendar.HOUR_OF_DAY, 12)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
            }
        }

        mainBinding.tvEventDate.text = Formatter.dateFormat.format(calendar.time)
        mainBinding.tvEventTime.text = Formatter.timeFormat.format(calendar.time)

        mainBinding.srlRefresh.apply {
            // Pull-to-refresh is enabled only in edit mode, because a refresh re-fetches the event
            // by its id.
            isEnabled = userEvent != null
            setOnRefreshListener(this@AddUserEventFragment)
        }

        mainBinding.llEventDate.setOnClickListener {
            selectDate()
        }

        mainBinding.llEventTime.setOnClickListener {
            selectTime()
        }

        // One picker binding is reused for every reminder dialog; selectNotify detaches it from
        // the previous dialog before reattaching it.
        val notifyPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        notifyPickerBinding.npValues.apply {
            minValue = 0
            // Wheel positions 0..size-1 map one-to-one onto EventReminderValues.values(), which is
            // also how the change listener and selectNotify translate indexes.
            maxValue = EventReminderValues.values().size - 1
            displayedValues = EventReminderValues.values().map { r ->
                r.toString()
            }.toTypedArray()
            setOnValueChangedListener { _, _, newVal ->
                selectedReminderPeriod = EventReminderValues.values()[newVal]
            }
        }
        mainBinding.llSendReminder.setOnClickListener {
            selectNotify(notifyPickerBinding)
        }

        // In edit mode, the event is fetched from the server (with the progress dialog) only when
        // the view model has no cached copy; otherwise the cached copy is shown without a request.
        // Without an argument event, a cached one is adopted as userEvent, which also switches
        // save to update.
        if (userEvent != null) {

            if (addEventViewModel.userEvent == null) {
                progressDialog?.show()
                getUserEvent()
            } else {
                fillEvent(addEventViewModel.userEvent)
            }

        } else if (addEventViewModel.userEvent != null) {
            setUserEvent(addEventViewModel.userEvent)
        }
    }

    private fun selectDate() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // DatePicker and Calendar both use zero-based months, so the values pass through
        // unchanged; setting year, month and day keeps the chosen hour and minute.
        val dialog = DatePickerDialog(requireContext(), R.style.AppThemeDialog, { _, y, m, d ->
            calendar.set(y, m, d)
            mainBinding.tvEventDate.text = Formatter.dateFormat.format(calendar.time)
        }, year, month, day)

        // One year from now, used as the upper bound of the picker.
        val minDate = Calendar.getInstance().also {
            it.add(Calendar.YEAR, 1)
        }
        // The lower bound is the current instant, so days before today cannot be picked.
        dialog.datePicker.minDate = Date().time
        dialog.datePicker.maxDate = minDate.timeInMillis

        dialog.show()
    }

    private fun selectTime() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Reapplies the year, month and day captured when the dialog opened, with the picked hour
        // and minute and seconds set to zero; the last argument selects 24-hour mode.
        val dialog = TimePickerDialog(
            requireContext(),
            R.style.AppThemeDialog,
            { _, h, m ->
                calendar.set(year, month, day, h, m, 0)
                mainBinding.tvEventTime.text = Formatter.timeFormat.format(calendar.time)
            },
            hour,
            minute,
            true
        )
        dialog.show()
    }

    private fun selectNotify(notifyPickerBinding: OneValuesPickerBinding) {
        // Saved so that Cancel, or dismissing the dialog by back or outside touch, restores the
        // choice the wheel may have changed.
        val previous = selectedReminderPeriod
        val d = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setPositiveButton("OK") { di, _ ->
                mainBinding.tvNotifyValue.text = selectedReminderPeriod.toString()

                di.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { di, _ ->
                selectedReminderPeriod = previous
                di.dismiss()
            }
            .setOnCancelListener {
                selectedReminderPeriod = previous
            }
        // Positions the wheel on the current choice; an index of -1 falls back to the first entry.
        val index = EventReminderValues.values().indexOf(selectedReminderPeriod)
        if (index > -1) {
            notifyPickerBinding.npValues.value = index
            selectedReminderPeriod = EventReminderValues.values()[index]
        } else {
            notifyPickerBinding.npValues.value = 0
            selectedReminderPeriod = EventReminderValues.values()[0]
        }

        // The reused root may still be attached to the last dialog's content, and adding a view
        // that already has a parent throws, so it is detached first.
        val parent: ViewGroup? = notifyPickerBinding.root.parent as? ViewGroup
        parent?.removeView(notifyPickerBinding.root)

        d.setView(notifyPickerBinding.root).show()
    }

    /**
     * A null event clears both text fields but leaves calendar unchanged. The date string is read
     * with the same seconds format makeNewUserEvent writes, and a null parse result falls back to
     * now.
     */
    private fun fillEvent(event: UserEvent?) {
        mainBinding.etEventTitle.setText(event?.title)
        mainBinding.etEventDescription.setText(event?.text)
        event?.date?.let {
            calendar.time = Formatter.dateTimeSecFormat.parse(it) ?: Date()
        }
        mainBinding.tvEventDate.text = Formatter.dateFormat.format(calendar.time)
        mainBinding.tvEventTime.text = Formatter.timeFormat.format(calendar.time)

        val notify = event?.notify
        if (notify == null) {
            selectedReminderPeriod = EventReminderValues.dontRemind
        } else {
            // Matches the stored interval against each reminder's value(); an interval matching
            // none of them leaves selectedReminderPeriod as it was.
            when (notify.interval) {
                EventReminderValues.forOneHour.value() -> {
                    selectedReminderPeriod = EventReminderValues.forOneHour
                }
                EventReminderValues.forThreeHours.value() -> {
                    selectedReminderPeriod = EventReminderValues.forThreeHours
                }
                EventReminderValues.forOneDay.value() -> {
                    selectedReminderPeriod = EventReminderValues.forOneDay
                }
                EventReminderValues.forOneWeek.value() -> {
                    selectedReminderPeriod = EventReminderValues.forOneWeek
                }
            }
        }
        mainBinding.tvNotifyValue.text = selectedReminderPeriod.toString()
    }

    /**
     * Checks title, description, date label and time label in that order. The first empty one gets
     * the shake animation and false is returned, so only one field shakes per attempt.
     */
    private fun checkFields(): Boolean {
        val animation = AnimationUtils.loadAnimation(view?.context, R.anim.shake)
        title = mainBinding.etEventTitle.text?.toString()
        return if (!title.isNullOrEmpty()) {
            description = mainBinding.etEventDescription.text?.toString()
            if (!description.isNullOrEmpty()) {
                if (!mainBinding.tvEventDate.text.isNullOrEmpty()) {
                    if (!mainBinding.tvEventTime.text.isNullOrEmpty()) {
                        true
                    } else {
                        mainBinding.tvTime.startAnimation(animation)
                        false
                    }
                } else {
                    mainBinding.tvDate.startAnimation(animation)
                    false
                }
            } else {
                mainBinding.tiEventDescription.startAnimation(animation)
                false
            }
        } else {
            mainBinding.tiEventTitle.startAnimation(animation)
            false
        }
    }

    /**
     * Uses id -1 when no event is held. Both callbacks hide the progress dialog and stop the
     * refresh spinner started by onRefresh.
     */
    private fun getUserEvent() {
        apiServiceV2?.let {
            val id = userEvent?.event_id ?: -1
            it.getUserEvent(id)?.enqueue(object : Callback<UserEventResponse> {
                override fun onFailure(call: Call<UserEventResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    mainBinding.srlRefresh.isRefreshing = false
                    Log.d("MY_TAG", t.message ?: t.toString())
                }
                override fun onResponse(call: Call<UserEventResponse>, response: Response<UserEventResponse>) {
                    progressDialog?.dismiss()
                    mainBinding.srlRefresh.isRefreshing = false
                    if (response.isSuccessful) {
                        val res = response.body()
                        setUserEvent(res?.event)
                        // Caching the fetched event in the view model lets a recreated view skip
                        // the request and makes later saves send updates.
                        addEventViewModel.userEvent = userEvent
                    }
                    // An error body is parsed as BaseResponse; the toast is shown only while the
                    // fragment is still added, since the callback can arrive after it has left.
                    response.errorBody()?.let { responseBody ->
                        try {
                            val error = Gson().fromJson(responseBody.string(), BaseResponse::class.java)
                            if (error != null) {
                                Log.d("MY_TAG", "ERROR: ${error.message ?: error.error}")
                                if (isAdded) {
                                    Toast.makeText(
                                        context,
                                        error.message ?: error.error,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (e: Exception) {
                            Log.d("MY_TAG", e.message ?: e.toString())
                        }
                    }
                }
            })
        }
    }

    private fun addUserEvent() {

        // Validation comes first, so no progress dialog or request appears for an incomplete form.
        if (checkFields()) {
            progressDialog?.show()

            val ue = UserEventData(makeNewUserEvent())

            apiServiceV2?.let { apiV2 ->
                apiV2.addUserEvent(ue)?.enqueue(object : Callback<UserEventResponse> {
                    override fun onFailure(call: Call<UserEventResponse>, t: Throwable) {
                        progressDialog?.dismiss()
                        Log.d("MY_TAG", t.message ?: t.toString())
                    }

                    override fun onResponse(
                        call: Call<UserEventResponse>,
                        response: Response<UserEventResponse>
                    ) {
                        handleResponse(response)
                    }
                })
            }
        }
    }

    private fun updateUserEvent() {

        if (checkFields()) {
            progressDialog?.show()

            val ue = UserEventData(makeNewUserEvent())

            apiServiceV2?.let { apiV2 ->
                val id = (addEventViewModel.userEvent ?: userEvent)?.event_id ?: -1
                apiV2.updateUserEvent(id, ue)?.enqueue(object : Callback<UserEventResponse> {
                    override fun onFailure(call: Call<UserEventResponse>, t: Throwable) {
                        progressDialog?.dismiss()
                        Log.d("MY_TAG", t.message ?: t.toString())
                    }

                    override fun onResponse(
                        call: Call<UserEventResponse>,
                        response: Response<UserEventResponse>
                    ) {
                        handleResponse(response)
                    }
                })
            }
        }
    }

    /**
     * event_id is null for a new event. The date is written in the seconds format that fillEvent
     * parses back.
     */
    private fun makeNewUserEvent(): UserEvent {
        return UserEvent(
            (addEventViewModel.userEvent ?: userEvent)?.event_id,
            Formatter.dateTimeSecFormat.format(calendar.time),
            title,
            description,
            makeNotify()
        )
    }

    private fun handleResponse(response: Response<UserEventResponse>) {
        progressDialog?.dismiss()

        if (response.isSuccessful) {
            val res = response.body()
            // Navigation back happens only when the body carries an event; a success without one
            // leaves the screen open with the progress dialog dismissed.
            res?.event?.let {
                // Same rule as the save action: with no held event this was an add, otherwise an
                // update reported with the returned event.
                if ((addEventViewModel.userEvent ?: userEvent) == null) {
                    onUserEventAdded()
                } else {
                    onUserEventNoteUpdated(it)
                }

                findNavController().popBackStack()
            }

        }

        response.errorBody()?.let { responseBody ->
            try {
                val error = Gson().fromJson(responseBody.string(), BaseResponse::class.java)
                if (error != null) {
                    Log.d("MY_TAG", "ERROR: ${error.message ?: error.error}")
                    if (isAdded) {
                        Toast.makeText(
                            context,
                            error.message ?: error.error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: Exception) {
                Log.d("MY_TAG", e.message ?: e.toString())
            }
        }
    }

    private fun onUserEventNoteUpdated(newUserEvent: UserEvent) {
        // Consumers listening on "myDayEventUpdatedResultKey" receive the updated event and the
        // calendar's current date and time.
        val bundle = bundleOf(
            "eventUpdated" to true,
            "event" to newUserEvent,
            "date" to calendar.time
        )

        setFragmentResult("myDayEventUpdatedResultKey", bundle)
    }

    private fun onUserEventAdded() {
        val bundle = bundleOf(
            "date" to calendar.time
        )
        onEventAddedListener?.onEventAdded(bundle)
    }

    private fun makeNotify(): Notify? {
        // dontRemind returns null from the whole function, so no Notify is sent. Every other
        // choice sends its value() under the type "interval", which fillEvent later matches back.
        val interval = when (selectedReminderPeriod) {
            EventReminderValues.dontRemind -> {
                return null
            }
            EventReminderValues.forOneHour -> EventReminderValues.forOneHour.value()
            EventReminderValues.forThreeHours -> EventReminderValues.forThreeHours.value()
            EventReminderValues.forOneDay -> EventReminderValues.forOneDay.value()
            EventReminderValues.forOneWeek -> EventReminderValues.forOneWeek.value()
        }
        return Notify("interval", interval)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Re-fetches the event; the spinner is stopped in getUserEvent's callbacks.
        getUserEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared view model so the next opening of this screen does not reuse the
        // previous event.
        addEventViewModel.clear()
    }
}
