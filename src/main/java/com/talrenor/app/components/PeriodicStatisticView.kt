/*
 * Statistics card for one training period, chosen by an XML attribute, that is filled from
 * TrackerStatistics and is clickable for details. updateUi picks the week, month or year slice of
 * the last entry, or the totals for ALL, and passes it to fillInFields, which hides the whole view
 * when that slice is null. The four displayed texts are saved into SavedState and written back on
 * restore. The click handler is installed once in init and forwards to whichever callback is
 * currently set.
 */
package com.talrenor.app.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemTrackerPeriodicStatisticBinding
import com.talrenor.app.objects.StatisticsActivity
import com.talrenor.app.objects.TrackerStatistics

class PeriodicStatisticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayoutCompat(context, attrs, defStyleAttr) {

    private var onDetailsClickListener: (() -> Unit)? = null

    private val binding = ItemTrackerPeriodicStatisticBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays ALL when there are no attributes or the attribute value is outside 0..2.
     */
    private var statisticType: PeriodicStatisticType = PeriodicStatisticType.ALL

    init {
        initializeAttributes(attrs)
        initListeners()
    }


    private fun initializeAttributes(attributesSet: AttributeSet?) {
        if (attributesSet == null) return

        val attributes = context.obtainStyledAttributes(attributesSet, R.styleable.PeriodicStatisticView)
        // The attribute value maps 0 to WEEKLY, 1 to MONTHLY and 2 to ANNUAL; any other number,
        // such as 3, falls to ALL.
        statisticType = when (attributes.getInt(0, 0)) {
            0 -> PeriodicStatisticType.WEEKLY
            1 -> PeriodicStatisticType.MONTHLY
            2 -> PeriodicStatisticType.ANNUAL
            else -> PeriodicStatisticType.ALL
        }

        attributes.recycle()
    }

    /**
     * @param statistics - статистика тренировок
     */
    fun updateUi(statistics: TrackerStatistics?) {
        // A null anywhere in the chain (statistics, trainings or last) yields null, which hides
        // the view.
        val statisticActivity = when(statisticType) {
            PeriodicStatisticType.WEEKLY -> statistics?.trainings?.last?.week
            PeriodicStatisticType.MONTHLY -> statistics?.trainings?.last?.month
            PeriodicStatisticType.ANNUAL -> statistics?.trainings?.last?.year
            else -> statistics?.trainings?.total
        }

        fillInFields(statisticActivity)
    }

    /**
     * @param statisticsActivity - результат анализа тренировок за заданный период
     */
    fun fillInFields(statisticsActivity: StatisticsActivity?) {
        // Computed before the null check, so the details icon is also turned off when the input is
        // null.
        binding.ivAnnualDetailStatistics.isVisible = isAnnualDetailStatisticsVisibility(statisticsActivity)

        // Hidden first and shown again only for non-null data; on null the text fields keep their
        // previous values.
        isVisible = false
        if (statisticsActivity != null) {
            isVisible = true

            binding.tvStatisticTitle.text = statisticsActivity.title
            binding.tvNumOfRaces.text = statisticsActivity.number.toString()
            // Distance uses the shared training number format, followed by a space and the
            // localized km unit.
            binding.tvDistance.text = Formatter.trainingDistanceFormat.format(statisticsActivity.distance_km) + " " + context.getString(R.string.km)
            binding.tvDuration.text = statisticsActivity.training_time
        }
    }

    fun setOnStatisticDetailsClickListener(listener: (() -> Unit)?) {
        onDetailsClickListener = listener
    }

    private fun initListeners() {
        // The lambda reads the field on every tap, so a listener set later, or cleared to null,
        // takes effect without rebinding.
        setOnClickListener {
            onDetailsClickListener?.invoke()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        // Only the displayed strings are saved, not the statistics object they came from.
        val ss = SavedState(superState!!)
        ss.statisticTitle = binding.tvStatisticTitle.text.toString()
        ss.numberOfTraining = binding.tvNumOfRaces.text.toString()
        ss.distance = binding.tvDistance.text.toString()
        ss.duration = binding.tvDuration.text.toString()

        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the SavedState produced by onSaveInstanceState; the wrapped parent state goes to
        // super before the texts are restored.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        binding.tvStatisticTitle.text = ss.statisticTitle
        binding.tvNumOfRaces.text = ss.numberOfTraining
        binding.tvDistance.text = ss.distance
        binding.tvDuration.text = ss.duration
    }

    private fun isAnnualDetailStatisticsVisibility(statisticsActivity: StatisticsActivity?): Boolean {
        // The details icon shows only in ANNUAL mode with at least one training; a null activity
        // counts as 0.
        if (statisticType == PeriodicStatisticType.ANNUAL && (statisticsActivity?.number ?: 0) > 0) {
            return true
        }
        return false
    }

    class SavedState : View.BaseSavedState {

        var statisticTitle: String? = null
        var numberOfTraining: String? = null
        var distance: String? = null
        var duration: String? = null

        constructor(superState: Parcelable) : super(superState)

        /**
         * The reads must follow the write order in writeToParcel: title, count, distance,
         * duration.
         */
        constructor(parcel: Parcel) : super(parcel) {
            statisticTitle = parcel.readString()
            numberOfTraining = parcel.readString()
            distance = parcel.readString()
            duration = parcel.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(statisticTitle)
            out.writeString(numberOfTraining)
            out.writeString(distance)
            out.writeString(duration)
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up
             * by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
