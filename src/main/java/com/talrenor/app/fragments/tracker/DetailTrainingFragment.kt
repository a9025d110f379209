/*
 * Shows the per-segment analysis of one tracker training, loaded from the API for a distance step
 * the user picks from a row of chips. onViewCreated reads the training from the arguments, builds
 * one chip per entry of detailSteps and checks the first one, and that check starts the first
 * request. Each response rebuilds the list of TrainingDetailView rows and sets the pace/speed
 * label and the pulse header. Pull-to-refresh repeats the request for the chip that is checked.
 * Only the latest request is kept: a new one cancels the one before it.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.talrenor.app.R
import com.talrenor.app.components.TrainingDetailView
import com.talrenor.app.databinding.FragmentDetailTrainingBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.TrackerTrainingAnalysisResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingFeatures
import com.talrenor.app.objects.tracker.TrackerTrainingSegment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailTrainingFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentDetailTrainingBinding

    /**
     * Each step's value is the segment length in metres sent to the API, and its position in this
     * list doubles as its chip id.
     */
    private val detailSteps = listOf(
        TrainingDetailStep("1000 м", 1000),
        TrainingDetailStep("500 м", 500),
        TrainingDetailStep("250 м", 250),
    )

    private var training: TrackerTraining? = null
    private var getTrainingAnalysisRequest: Call<TrackerTrainingAnalysisResponse>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentDetailTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining

        mainBinding.srlRefresh.setOnRefreshListener(this)

        detailSteps.forEachIndexed { index, step ->
            val newChip =
                layoutInflater.inflate(
                    R.layout.item_training_analysis_chip,
                    mainBinding.cgSteps,
                    false
                ) as Chip
            // The chip id is its index in detailSteps, so checkedChipId can index the list
            // directly, e.g. checking "500 м" gives id 1 and value 500.
            newChip.id = index
            newChip.text = step.name
            newChip.tag = step.value
            mainBinding.cgSteps.addView(newChip)
        }

        mainBinding.cgSteps.setOnCheckedStateChangeListener { group, checkedIds ->
            mainBinding.pbStepsProgress.show()
            // The step comes from checkedChipId, not from the checkedIds argument.
            getTrackerTrainingAnalysis(detailSteps[group.checkedChipId].value)
        }

        // Checking the first chip fires the listener above, so the first load uses the 1000 m
        // step.
        mainBinding.cgSteps.check(0)
    }

    private fun getTrackerTrainingAnalysis(step: Int) {
        // A cancelled call still reports through onFailure, where its cancel message is filtered
        // out so it cannot clear the views for the newer request.
        getTrainingAnalysisRequest?.cancel()
        // Without a training in the arguments the request is sent with id -1.
        getTrainingAnalysisRequest = apiServiceV2?.getTrackerTrainingAnalysis(
            training?.training_id ?: -1,
            step
        )

        getTrainingAnalysisRequest?.enqueue(object : Callback<TrackerTrainingAnalysisResponse> {
            override fun onResponse(
                call: Call<TrackerTrainingAnalysisResponse>,
                response: Response<TrackerTrainingAnalysisResponse>
            ) {
                mainBinding.pbStepsProgress.hide()
                mainBinding.srlRefresh.isRefreshing = false

                if (!isAdded) {
                    return
                }

                // A null body is handled like an empty analysis: the label falls back to pace, the
                // pulse header is hidden and the rows are cleared.
                val trainingAnalysis = response.body()?.analysis

                // Only "avg_speed" selects the speed label, and any other value, including null,
                // shows pace.
                mainBinding.tvPace.text = when (trainingAnalysis?.features?.movement_type) {
                    "avg_speed" -> getString(R.string.speed)
                    else -> getString(R.string.pace)
                }

                // Чтобы не показывать текст пульса при его отсутствии
                hidePulseTextViewIfNoData(trainingAnalysis?.features?.has_heart_rate)
                fillSegments(
                    trainingAnalysis?.segments ?: ArrayList(),
                    trainingAnalysis?.features
                )
            }

            override fun onFailure(call: Call<TrackerTrainingAnalysisResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())

                // These messages come from this fragment's own cancel, so the progress indicator
                // is left for the request that replaced it.
                if (t.message == "Canceled" || t.message == "Socket closed") {
                    return
                }

                mainBinding.pbStepsProgress.hide()
                mainBinding.srlRefresh.isRefreshing = false

                if (isAdded) {
                    // On a real failure the earlier rows are cleared and the pulse header is
                    // hidden.
                    fillSegments(ArrayList(), null)
                    hidePulseTextViewIfNoData(false)
                }
            }

        })
    }

    private fun fillSegments(
        segments: ArrayList<TrackerTrainingSegment>,
        features: TrackerTrainingFeatures?
    ) {
        // Old rows are removed even when no context is available to add new ones.
        mainBinding.llAnalysisContainer.removeAllViews()
        // Min and max cover only segments with an avg_speed, or 0.0 when none have one, e.g.
        // speeds 10, 12 and 8 give min 8, needCut 6.8 and max 12.
        val minSpeed = segments.mapNotNull { it.avg_speed }.minOrNull() ?: 0.0
        val maxAverageSpeed = segments.mapNotNull { it.avg_speed }.maxOrNull() ?: 0.0
        context?.let { context ->
            segments.forEach { segment ->
                mainBinding.llAnalysisContainer.addView(TrainingDetailView(context).apply {
                    hasHeartRate = features?.has_heart_rate ?: false
                    // With no features the rows default to pace mode and no heart rate.
                    movementType = features?.movement_type ?: "avg_pace"
                    needCut = minSpeed * 0.85
                    this.maxAverageSpeed = maxAverageSpeed
                    this.segment = segment
                })
            }
        }
    }

    private fun hidePulseTextViewIfNoData(hasHeartRate: Boolean?) {
        if (hasHeartRate == true) {
            mainBinding.tvPulse.visibility = View.VISIBLE
        } else {
            mainBinding.tvPulse.visibility = View.GONE
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Refresh reuses the checked chip's id as an index into detailSteps.
        val id = mainBinding.cgSteps.checkedChipId
        getTrackerTrainingAnalysis(detailSteps[id].value)
    }
}
