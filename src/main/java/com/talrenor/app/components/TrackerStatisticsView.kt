/*
 * Shows a line chart of weekly training distance, a summary of the selected week, and a row of
 * chips for the training type groups. The chart and the chips each switch between a spinner and
 * their content as their data arrives. Assigning statistics rebuilds the chart from the weekly
 * entries and highlights the last week, and the chart's selection callback then fills the title,
 * count, distance and duration labels. Assigning groups rebuilds the chips, whose ids are list
 * positions and whose icons Picasso loads asynchronously. The constructor sets up the empty chart
 * and chip area before any data is assigned.
 */
package com.talrenor.app.components

import android.content.Context
import android.graphics.Typeface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.chip.Chip
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.TrackerStatisticsViewBinding
import com.talrenor.app.objects.StatisticsActivity
import com.talrenor.app.objects.TrackerStatistics
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class TrackerStatisticsView : LinearLayout, OnChartValueSelectedListener {

    /**
     * Callbacks a host implements for the view's user actions; chip ids in cgTrainingTypeGroups
     * are positions in trackerTrainingTypeGroups, so checked ids map back to groups by index.
     */
    interface OnTrackerStatisticsClickListener {
        fun onViewAllStatisticsClick()
        fun onTrainingTypesViewClick()
        fun onTrackerTrainingTypeGroupClick(checkedIds: List<Int>)
    }

    /**
     * Null is treated as loading: the spinner shows and the chart is reset with no data, while a
     * non-null value hides the spinner and redraws the chart from its weekly trainings.
     */
    var statistics: TrackerStatistics? = null
        set(newValue) {
            field = newValue
            if (newValue == null) {
                showChartProgress()
                initializeChart()
            } else {
                hideChartProgress()
                drawStatisticsChart()
            }
        }

    /**
     * An empty list is treated as loading, so the spinner replaces the chip group and all chips
     * are removed; a non-empty list rebuilds one chip per group.
     */
    var trackerTrainingTypeGroups: ArrayList<TrackerTrainingTypeGroup> = ArrayList()
        set(newValue) {
            field = newValue
            if (newValue.isEmpty()) {
                showTrainingTypesProgress()
                clearAllTrackerTrainingTypes()
            } else {
                hideTrainingTypesProgress()
                fillTrackerTrainingGroupTypes()
            }
        }

    /**
     * Only the label text follows this value, and null leaves the label empty.
     */
    var selectedTrainingType: TrackerTrainingType? = null
        set(newValue) {
            field = newValue
            binding.tvTrainingGroupType.text = newValue?.name
        }

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout;
     * as a property initializer it runs before the constructor body, which needs it.
     */
    internal val binding = TrackerStatisticsViewBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With the initial empty list this adds no chips.
        fillTrackerTrainingGroupTypes()
        initializeChart()
    }

    /**
     * Resets the chart to an empty state with zoom, scaling and dragging turned off, so tapping a
     * point is the only interaction left, and it reaches onValueSelected through the listener set
     * here.
     */
    private fun initializeChart() {
        val grayColor = ContextCompat.getColor(context, R.color.gray_text_color)
        val borderColor = ContextCompat.getColor(context, R.color.border_color)
        binding.lcStatisticChart.apply chart@{
            data = null
            animateY(0)
            // Left empty so that only the spinner shows while loading; drawStatisticsChart
            // replaces it with a real no-data message.
            setNoDataText("")
            setNoDataTextColor(ContextCompat.getColor(this.context, R.color.chart_line_color))

            setOnChartValueSelectedListener(this@TrackerStatisticsView)
            setPinchZoom(false)
            setScaleEnabled(false)
            description.isEnabled = false
            setDoubleTapToZoomEnabled(false)
            setDragEnabled(false)
            legend.isEnabled = false

            xAxis.apply {
                setDrawGridLines(true)
                // Forces exactly five evenly spaced labels, so the labels need not land on the
                // week points.
                setLabelCount(5, true)
                textSize = 11f
                textColor = grayColor
                typeface = Typeface.create("roboto_bold", Typeface.BOLD)
                position = XAxis.XAxisPosition.BOTTOM
                valueFormatter = StatisticsDateValueFormatter()
                this@chart.xAxis.gridColor = borderColor
            }

            axisRight.isEnabled = false
            axisLeft.apply {
                setDrawGridLines(false)
                textSize = 8f
                textColor = grayColor
                typeface = Typeface.create("roboto_bold", Typeface.BOLD)
                // Keeps zero at the bottom of the axis even when every week has a large distance.
                axisMinimum = 0f
                valueFormatter = StatisticsDistanceValueFormatter(this@chart.context)
            }
        }
    }

    /**
     * Turns each week into an entry, with x as the period start in epoch milliseconds and y as the
     * distance. For example, a week with distance_km 12.5 becomes a point at its start date's
     * millis and 12.5, and a missing distance plots as 0. The week object is stored as the entry's
     * data for onValueSelected.
     */
    private fun drawStatisticsChart() {
        binding.lcStatisticChart.setNoDataText(context.getString(R.string.no_chart_data_available))

        val values = ArrayList<Entry>()
        val lineColor = ContextCompat.getColor(context, R.color.chart_line_color)
        this.statistics?.trainings?.weeks?.forEach { statistics ->
            val date = Formatter.serverDateFormat.parse(statistics.period?.first ?: "")
            date?.apply {
                val entry = Entry(time.toFloat(), statistics.distance_km?.toFloat() ?: 0f, statistics)
                values.add(entry)
            }
        }

        val dataSet = LineDataSet(values, "")
        dataSet.apply {
            lineWidth = 2f
            color = lineColor
            circleRadius = 4f
            circleHoleRadius = 2f
            setCircleColors(arrayListOf(lineColor))
            setDrawCircleHole(true)
            highLightColor = color
            setDrawValues(false)
        }

        // With no points, no dataset is attached and the chart is not animated.
        if (values.isEmpty()) {
            binding.lcStatisticChart.animateY(0)
        } else {
            val dataSets: ArrayList<ILineDataSet> = arrayListOf(dataSet)
            val data = LineData(dataSets)
            binding.lcStatisticChart.data = data
            val lastEntry = values.last()
            // Highlighting the last point with the listener flag on calls onValueSelected, so the
            // summary labels show the final week in the list without a tap.
            binding.lcStatisticChart.highlightValue(lastEntry.x, lastEntry.y, 0, true)
            binding.lcStatisticChart.animateY(250)
        }
    }

    /**
     * Clears the old chips first, so a repeated assignment replaces them instead of appending.
     */
    private fun fillTrackerTrainingGroupTypes() {
        if (trackerTrainingTypeGroups.isNotEmpty()) {
            hideTrainingTypesProgress()
            clearAllTrackerTrainingTypes()
        }
        trackerTrainingTypeGroups.forEachIndexed { index, trackerTrainingTypeGroup ->
            val trainingTypeGroupChip =
                LayoutInflater.from(context).inflate(R.layout.item_tracker_training_type_chip, null) as Chip
            trainingTypeGroupChip.apply {
                // The chip id is the list position, which lets checkTrainingType select a group by
                // index.
                id = index
                text = trackerTrainingTypeGroup.name
                tag = trackerTrainingTypeGroup
                binding.cgTrainingTypeGroups.addView(this)

                val target = getTargetOfPicasso(this)
                // Loads asynchronously, so the icon appears only when the bitmap arrives, after
                // the chip is already shown.
                Picasso.get().load(trackerTrainingTypeGroup.icon?.url).into(target)
                // Picasso only holds the target weakly, so the chip keeps it alive
                tag = target
            }
        }
    }

    private fun clearAllTrackerTrainingTypes() {
        binding.cgTrainingTypeGroups.removeAllViews()
    }

    /**
     * Wraps a chip so that a loaded bitmap becomes its icon; failures and the placeholder phase
     * are ignored, which leaves the chip without an icon.
     */
    private fun getTargetOfPicasso(chip: Chip): Target {
        return object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                val drawable: Drawable = BitmapDrawable(resources, bitmap)
                chip.chipIcon = drawable
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
    }

    /**
     * index must be a position in trackerTrainingTypeGroups, since the chips use positions as ids.
     */
    fun checkTrainingType(index: Int) {
        binding.cgTrainingTypeGroups.check(index)
    }

    private fun showTrainingTypesProgress() {
        binding.pbTrainingTypesProgress.show()
        // INVISIBLE rather than GONE keeps the chip group's space, so the layout does not shift
        // while loading.
        binding.cgTrainingTypeGroups.visibility = View.INVISIBLE
    }

    private fun hideTrainingTypesProgress() {
        binding.pbTrainingTypesProgress.hide()
        binding.cgTrainingTypeGroups.visibility = View.VISIBLE
    }

    /**
     * Public so a host can show the spinner without clearing statistics.
     */
    fun showChartProgress() {
        binding.pbProgress.show()
    }

    fun hideChartProgress() {
        binding.pbProgress.hide()
    }

    /**
     * Runs on taps and on the highlight set in drawStatisticsChart; the labels change only when
     * the entry's data is a StatisticsActivity, and otherwise the previous summary stays.
     */
    override fun onValueSelected(entry: Entry?, h: Highlight) {
        val data = entry?.data as? StatisticsActivity
        data?.apply {
            binding.tvStatisticsTitle.text = "\uD83D\uDCCA $title"
            binding.tvNumOfRaces.text = number.toString()
            // Formats the distance with the shared training distance format and follows it with
            // the localized km unit.
            binding.tvTrainingsDistance.text = "${Formatter.trainingDistanceFormat.format(distance_km)} " +
                    context.getString(R.string.km)
            binding.tvTrainingsDuration.text = training_time
        }
    }

    /**
     * Deselection leaves the last summary in place.
     */
    override fun onNothingSelected() {}
}
