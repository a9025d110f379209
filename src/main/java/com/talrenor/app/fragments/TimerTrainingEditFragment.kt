/*
 * Edits one timer training: its title, an ordered list of intervals with their durations, and the
 * saved copy in the database. When the view is created, the training is taken from the arguments
 * or a new one is made. The interval list is shown through a ConcatAdapter with a trailing "add"
 * row, and rows can be reordered by dragging. Intervals arrive from a background coroutine and are
 * handed to the UI thread through an AtomicReference. Adapter callbacks and the shared time-picker
 * dialog keep training.total_time equal to the sum of the interval times, which saveTraining
 * checks before it writes everything on the IO dispatcher.
 */
package com.talrenor.app.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.AddIntervalItemAdapter
import com.talrenor.app.adapters.IntervalEditItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.FragmentTimerTrainingEditBinding
import com.talrenor.app.databinding.ThreeValuesPickerBinding
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingInterval
import com.talrenor.app.services.DataLayerListenerService
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimerTrainingEditFragment : BaseFragment(),
    AddIntervalItemAdapter.OnAddIntervalClickListener, TextWatcher,
    IntervalEditItemAdapter.OnIntervalChangeListener {

    private lateinit var mainBinding: FragmentTimerTrainingEditBinding
    lateinit var timePickerBinding: ThreeValuesPickerBinding

    /**
     * Replaced in onViewCreated. Its title follows the text field through the TextWatcher
     * callbacks, and its total_time is rewritten by calcTrainingTotalTime.
     */
    var training = TimerTraining()

    /**
     * Its intervals list is what the screen shows, what the totals are summed from, and what
     * saveTraining writes, in list order.
     */
    private val intervalEditItemAdapter = IntervalEditItemAdapter(this)
    val db = SimpleRunApplication.database

    /**
     * Picker labels. Each list holds the numbers 0..n-1 as strings, so an index equals its value;
     * the picker listeners and the indexOf calls in onIntervalTimeClick rely on this.
     */
    private val timeHours = ArrayList<String>()
    private val timeMinutes = ArrayList<String>()
    private val timeSeconds = ArrayList<String>()

    /**
     * Written by the picker listeners and preset by onIntervalTimeClick, then read by that
     * dialog's OK button.
     */
    private var selectedHour: Long = 0
    private var selectedMinute: Long = 0
    private var selectedSecond: Long = 0

    /**
     * Splits a millisecond duration into hour, minute and second fields in onIntervalTimeClick.
     * The split only matches the duration if this calendar applies no zone offset.
     */
    private val calendar = Formatter.calendarWithZeroOffset

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainBinding = FragmentTimerTrainingEditBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuProvider: MenuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.save_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.getItemId()) {
                    android.R.id.home -> {
                        findNavController().navigateUp()
                    }
                    R.id.save -> {
                        saveTraining()
                    }
                }
                // Every selection is reported as handled, including items other than home and
                // save.
                return true
            }
        }

        // Tied to viewLifecycleOwner and RESUMED, so the save menu is shown only while this view
        // is resumed and is removed with the view.
        activity?.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // With no "timerTraining" argument, a fresh training with the default title is edited;
        // saveTraining treats id -1 as a training that is not yet stored.
        training = arguments?.get("timerTraining") as? TimerTraining ?: TimerTraining().also {
            it.title = getString(R.string.new_timer_training)
        }

        mainBinding.etTrainingTitle.setText(training.title)
        mainBinding.etTrainingTitle.addTextChangedListener(this)

        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainBinding.rvTrainingIntervalsList.layoutManager = mLayoutManager

        // The interval rows come first and the single add row second, so the add row always sits
        // below the last interval.
        val adapterEdit = ConcatAdapter()
        adapterEdit.addAdapter(intervalEditItemAdapter)
        adapterEdit.addAdapter(AddIntervalItemAdapter(this))

        mainBinding.rvTrainingIntervalsList.adapter = adapterEdit

        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only drag flags are given and no swipe flags, so swiping never starts and
                // onSwiped is never reached.
                return makeFlag(
                    ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Refuses any move that involves the add row, so it can neither be dragged nor
                // have an interval dropped past it.
                if (viewHolder.bindingAdapter !== intervalEditItemAdapter || target.bindingAdapter !== intervalEditItemAdapter) {
                    return false
                }
                val fromPosition: Int = viewHolder.bindingAdapterPosition
                val toPosition: Int = target.bindingAdapterPosition

                // ItemTouchHelper calls onMove step by step as the row passes each neighbour, so
                // swapping the two adjacent positions amounts to a move. The new order is saved as
                // sort_order in saveTraining, and the total is unchanged, so it is not recomputed
                // here.
                Collections.swap(intervalEditItemAdapter.intervals, fromPosition, toPosition);
                intervalEditItemAdapter.notifyItemMoved(fromPosition, toPosition);
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // just ignore, no need to handle
            }
        }

        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(mainBinding.rvTrainingIntervalsList)

        // Starts as an empty list and is filled by the launched block. It carries the result from
        // the IO thread to the completion handler.
        val intervalsTemp = AtomicReference<List<TimerTrainingInterval>?>(listOf())

        CoroutineScope(Dispatchers.IO).launch(
            block = TimerTrainingEditFragmentOnViewCreatedClosure4(intervalsTemp, this)
        ).invokeOnCompletion {
            // The completion handler does not run on the main thread, so the adapter update is
            // posted to the UI thread.
            activity?.runOnUiThread {
                // and update adapter data
                intervalEditItemAdapter.intervals = intervalsTemp.get()!!.toMutableList() as ArrayList<TimerTrainingInterval>
                // Shows training.total_time as it came in; it is not recomputed from the loaded
                // intervals.
                setTrainingTotalTimeText()
            }
        }

        // The fragment instance, and with it these fields, can outlive its view. Clearing first
        // keeps a second onViewCreated from doubling the labels.
        listOf(timeHours, timeMinutes, timeSeconds).forEach { it.clear() }
        for (i in 0 until 24) {
            timeHours.add(i.toString())
        }
        for (i in 0 until 60) {
            timeMinutes.add(i.toString())
            timeSeconds.add(i.toString())
        }

        // Inflated once per view and reused by every time dialog.
        timePickerBinding = ThreeValuesPickerBinding.inflate(layoutInflater, null, false)

        // and now assign this values to picker
        timePickerBinding.npHours.minValue = 0
        timePickerBinding.npHours.maxValue = timeHours.size - 1
        timePickerBinding.npHours.displayedValues = timeHours.toTypedArray()
        // newVal is the picker index; it is mapped through the label list to the numeric value.
        timePickerBinding.npHours.setOnValueChangedListener { _, _, newVal ->
            selectedHour = timeHours[newVal].toLong()
        }

        timePickerBinding.npMinutes.minValue = 0
        timePickerBinding.npMinutes.maxValue = timeMinutes.size - 1
        timePickerBinding.npMinutes.displayedValues = timeMinutes.toTypedArray()
        timePickerBinding.npMinutes.setOnValueChangedListener { _, _, newVal ->
            selectedMinute = timeMinutes[newVal].toLong()
        }

        timePickerBinding.npSeconds.minValue = 0
        timePickerBinding.npSeconds.maxValue = timeSeconds.size - 1
        timePickerBinding.npSeconds.displayedValues = timeSeconds.toTypedArray()
        timePickerBinding.npSeconds.setOnValueChangedListener { _, _, newVal ->
            selectedSecond = timeSeconds[newVal].toLong()
        }
    }

    private fun setTrainingTotalTimeText() {
        mainBinding.tvTrainingTotalTime.text = getString(R.string.training_total_time) + ": " + training.getFormattedTotalTime()
    }

    private fun saveTraining() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(mainBinding.etTrainingTitle.windowToken, 0)

        // total_time changes only through calcTrainingTotalTime, so this check uses the last
        // computed or loaded total.
        if (training.total_time == 0L || intervalEditItemAdapter.intervals.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.no_intervals), Toast.LENGTH_LONG).show()

            return
        }

        // The application context is captured here so the sync call after the write does not
        // depend on the fragment still being attached.
        val appContext = requireContext().applicationContext

        CoroutineScope(Dispatchers.IO).launch {
            training.intervals_count = intervalEditItemAdapter.intervals.size

            // A new training gets a fresh sort order, is inserted with id 0, and keeps the row id
            // that insert returns, so the intervals below point at it.
            if (training.id == -1L) {
                training.id = 0L
                training.sort_order = db.timerTrainingDao.getNewSortOrder()
                training.id = db.timerTrainingDao.insert(training)
            } else {
                db.timerTrainingDao.update(training)
            }

            // Intervals are replaced, not merged. All stored rows for the training are deleted,
            // then the list is reinserted with sort_order equal to its index, which persists drag
            // reordering and removals.
            db.timerTrainingIntervalDao.deleteTrainingIntervals(training.id)

            intervalEditItemAdapter.intervals.forEachIndexed { i, interval ->
                interval.id_training = training.id
                interval.sort_order = i
                // Intervals not yet stored carry id -1. They are set to 0 before insert, and the
                // returned id is kept.
                if (interval.id == -1L) interval.id = 0L
                interval.id = db.timerTrainingIntervalDao.insert(interval)
            }
        }.invokeOnCompletion { ex ->
            if (ex != null) {
                activity?.runOnUiThread {
                    Toast.makeText(requireContext(), ex.localizedMessage, Toast.LENGTH_LONG).show()
                }

                return@invokeOnCompletion
            }

            // sync data on watch
            DataLayerListenerService.onMyTrainingsDidChange(appContext)

            // then show alert about everything is OK
            activity?.runOnUiThread {
                Toast.makeText(requireContext(), getString(R.string.training_saved_success),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Sums the interval times in milliseconds. For example, intervals of 30000 and 90000 give
     * total_time 120000, which is then shown in the header.
     */
    private fun calcTrainingTotalTime() {
        var totalTime = 0.0

        intervalEditItemAdapter.intervals.forEach {
            totalTime += it.time
        }

        training.total_time = totalTime.toLong()
        setTrainingTotalTimeText()
    }

    /**
     * The new interval is appended after the last interval and before the add row. Its position in
     * the intervals adapter is size-1, which the ConcatAdapter maps to the row above the add row.
     */
    override fun onAddIntervalClick() {
        val interval = TimerTrainingInterval()
        interval.title = getString(R.string.new_timer_training_interval)
        interval.id_training = training.id
        intervalEditItemAdapter.intervals.add(interval)
        intervalEditItemAdapter.notifyItemInserted(intervalEditItemAdapter.intervals.size - 1)
        mainBinding.rvTrainingIntervalsList.smoothScrollToPosition(intervalEditItemAdapter.intervals.size - 1)
        calcTrainingTotalTime()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        training.title = s.toString()
    }

    /**
     * onTextChanged already sets the title, and this sets it again from the final text.
     */
    override fun afterTextChanged(s: Editable?) {
        training.title = s.toString()
    }

    /**
     * Example: time 5025000 ms reads back as HOUR_OF_DAY 1, MINUTE 23 and SECOND 45, because
     * 3600000 + 1380000 + 45000 = 5025000. The hours picker only reaches 23, so the dialog can set
     * at most 23:59:59.
     */
    override fun onIntervalTimeClick(interval: TimerTrainingInterval) {
        calendar.time = Date(interval.time)

        // preset selected values from interval time
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY).toLong()
        selectedMinute = calendar.get(Calendar.MINUTE).toLong()
        selectedSecond = calendar.get(Calendar.SECOND).toLong()

        val alert = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(getString(R.string.select_time))
            .setPositiveButton("OK") { _, _ ->
                val selectedTime = 1000 * selectedHour * 60 * 60 + 1000 * selectedMinute * 60 + 1000 * selectedSecond
                // The minimum is 10 seconds. For example, 0:00:09 gives 9000, so the error dialog
                // is shown and the interval keeps its old time.
                if (selectedTime < 10000) {
                    showTimeErrorAlert()
                    return@setPositiveButton
                }

                interval.time = selectedTime
                // Finds the row by equality in the adapter list, so that notifyItemChanged redraws
                // the right row.
                val intervalIndex = intervalEditItemAdapter.intervals.indexOf(interval)
                intervalEditItemAdapter.intervals[intervalIndex].time = interval.time
                intervalEditItemAdapter.notifyItemChanged(intervalIndex)

                calcTrainingTotalTime()
            }
            .setNegativeButton(android.R.string.cancel, { _,_ -> })

        // Because each label list's index equals its value, indexOf of the value string gives that
        // value's picker position.
        timePickerBinding.npHours.value = timeHours.indexOf(selectedHour.toString())
        timePickerBinding.npMinutes.value = timeMinutes.indexOf(selectedMinute.toString())
        timePickerBinding.npSeconds.value = timeSeconds.indexOf(selectedSecond.toString())

        (timePickerBinding.root.parent as? ViewGroup)?.removeView(timePickerBinding.root)
        // The reused picker view may still be attached to an earlier dialog. It is removed from
        // that parent first, because a view that already has a parent cannot be added to another.
        alert.setView(timePickerBinding.root).show()
    }

    private fun showTimeErrorAlert() {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.interval_duration_error))
            .setPositiveButton("OK") { _, _ -> }
            .show()
    }

    /**
     * This fragment only recomputes the total here; it does not change the interval list.
     */
    override fun onIntervalDeleted(interval: TimerTrainingInterval) {
        calcTrainingTotalTime()
    }

    override fun onIntervalCopied(interval: TimerTrainingInterval) {
        calcTrainingTotalTime()
    }
}
