/*
 * Lists stored timer trainings vertically and returns the tapped one to the previous screen.
 * LiveData from the DAO is observed with the view lifecycle, so each database change replaces the
 * adapter's list and switches between the empty and content views. A click posts the training as a
 * fragment result, then pops the back stack.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.TimerTrainingsItemAdapter
import com.talrenor.app.databinding.FragmentTimerTrainingsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.TimerTraining

class SelectTimerTrainingFragment : SimpleRunFragment(), TimerTrainingsItemAdapter.OnTimerTrainingClickListener {

    private lateinit var mainBinding: FragmentTimerTrainingsBinding

    private val adapter =
        TimerTrainingsItemAdapter(this, null)

    /**
     * The application-wide database is read once, when the fragment is constructed.
     */
    private val db = SimpleRunApplication.database

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTimerTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.rvTimerTrainingsList.layoutManager =
            LinearLayoutManager(this@SelectTimerTrainingFragment.context, RecyclerView.VERTICAL, false)

        mainBinding.rvTimerTrainingsList.adapter = this.adapter

        db.timerTrainingDao.observeAll().observe(viewLifecycleOwner) { list ->
            adapter.trainings = list as ArrayList<TimerTraining>
            if (adapter.trainings.isEmpty())
                mainBinding.emptyView.showEmpty()
            else mainBinding.emptyView.showContent()
        }
    }

    override fun onTrainingClick(training: TimerTraining) {
        // The receiver must listen on this exact key. putSerializable requires TimerTraining to be
        // Serializable, and the flag is always true on this path.
        setFragmentResult("timerTrainingSelectedResultKey", Bundle().apply {
            putBoolean("trainingSelected", true)
            putSerializable("timerTraining", training)
        })

        findNavController().popBackStack()
    }


}
