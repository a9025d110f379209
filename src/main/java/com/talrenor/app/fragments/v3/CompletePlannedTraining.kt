/*
 * Offers two ways to complete a planned training that arrives in the "plannedTraining" argument.
 * One opens a screen to link a saved workout and the other adds a workout by hand. Both pass the
 * same training onward under the same key. It also registers a result listener under
 * LINK_TRAINING_RESULT_LISTENER_KEY, and the handler ignores the key and bundle it receives.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentCompletePlannedTrainingBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.events.PlannedTraining

class CompletePlannedTraining : SimpleRunFragment() {

    companion object {
        /**
         * The fragment result key this screen listens on; whoever sets the result must use this
         * same string.
         */
        const val LINK_TRAINING_RESULT_LISTENER_KEY = "linkTrainingResultKey"
    }

    private var training: PlannedTraining? = null

    private lateinit var mainBinding: FragmentCompletePlannedTrainingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentCompletePlannedTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields null when the argument is missing or of another type, and that null
        // is forwarded as is by both click handlers.
        training = arguments?.getSerializable("plannedTraining") as? PlannedTraining

        mainBinding.llChooseFromSavedWorkouts.setOnClickListener {
            val args = Bundle()
            args.putSerializable("plannedTraining", training)
            findNavController().navigate(R.id.action_completePlannedTraining_to_linkPlannedTrainingFragment, args)
        }

        mainBinding.llAddWorkoutManually.setOnClickListener {
            val args = Bundle()
            args.putSerializable("plannedTraining", training)
            findNavController().navigate(R.id.action_completePlannedTraining_to_addTrainingFragment, args)
        }

        // Registered in onViewCreated, so the listener is set up again each time the view is
        // created.
        setFragmentResultListener(LINK_TRAINING_RESULT_LISTENER_KEY) { _, _ ->
        }
    }
}
