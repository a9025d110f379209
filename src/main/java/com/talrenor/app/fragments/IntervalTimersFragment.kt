/*
 * Shows the interval timer trainings from the database's live list, and lets the user open, add,
 * edit, delete and drag-reorder them. Each time the list is emitted, the fragment binds to
 * TimerIntervalService without creating it, so it connects only when the service already exists.
 * On connecting, it hands the service to the adapter and may jump straight into a running
 * training. A local broadcast then refreshes the row of the training the service holds. The
 * receiver and the binding are set up in onViewCreated and released in onDestroyView.
 */
package com.talrenor.app.fragments

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.TimerTrainingsItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentTimerTrainingsBinding
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.services.DataLayerListenerService
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TimerIntervalState
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IntervalTimersFragment : SimpleRunFragment(), TimerTrainingsItemAdapter.OnTimerTrainingClickListener,
    TimerTrainingsItemAdapter.OnTimerTrainingSwipeMenuClickListener {

    private lateinit var mainBinding: FragmentTimerTrainingsBinding
    /**
     * Built once with the fragment, not with the view, so it and the service it holds outlive view
     * recreation; the fragment is both its click and swipe-menu listener.
     */
    private val adapter = TimerTrainingsItemAdapter(this, this)
    private val db = SimpleRunApplication.database
    val stateChangeReceiver = TimerIntervalStateChangeReceiver()
    /**
     * Set true only when a connection arrives and false on disconnect; onDestroyView unbinds only
     * while it is true.
     */
    private var mBound: Boolean = false
    /**
     * Written and read only inside onMove for the step being handled.
     */
    private var fromPosition: Int = 0
    private var toPosition: Int = 0

    inner class TimerIntervalStateChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // The action must match the IntentFilter registered in onViewCreated, or updates are
            // silently dropped.
            if (action == "on_timer_interval_state_change") {
                updateTrainingState()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTimerTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle and active only while RESUMED; returning true marks every
        // selected item as handled, including unknown ones.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.add_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> findNavController().navigateUp()
                    R.id.add -> {
                        // Without a token the user gets an auth dialog that leads to login instead
                        // of the editor.
                        if (Settings.userToken.isNullOrEmpty()) {
                            showAuthDialog(
                                getString(R.string.pay_attention),
                                getString(R.string.add_timer_trainings_message),
                                R.id.action_timerTrainingsFragment_to_login_main
                            )
                        } else {
                            // Only a title is passed and no "timerTraining", unlike the edit path,
                            // so the editor receives no existing training.
                            val bundle = Bundle()
                            bundle.putString("title", getString(R.string.title_training))

                            findNavController().navigate(
                                R.id.action_timerTrainingsFragment_to_trainingEditFragment,
                                bundle
                            )
                        }
                    }
                }

                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        mainBinding.rvTimerTrainingsList.layoutManager = layoutManager
        mainBinding.rvTimerTrainingsList.adapter = adapter

        val simpleCallback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only drag flags are set, in all four directions; with no swipe flags, onSwiped
                // is never invoked.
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
                // Called once per neighbour crossed, so swapping adjacent rows walks the item
                // along. Dragging A from 0 to 2 in [A,B,C] swaps (0,1) then (1,2), giving [B,A,C]
                // then [B,C,A].
                fromPosition = viewHolder.bindingAdapterPosition
                toPosition = target.bindingAdapterPosition
                Collections.swap(adapter.trainings, fromPosition, toPosition)
                adapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Persist the new order once the drag has ended
                CoroutineScope(Dispatchers.IO).launch {
                    var sortOrder = 0
                    for (singleTraining in adapter.trainings) {
                        singleTraining.sort_order = sortOrder
                        db.timerTrainingDao.update(singleTraining)
                        sortOrder += 1
                    }
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Only dragging is enabled, swipes are ignored
            }
        }
        val itemTouchHelper = ItemTouchHelper(simpleCallback)
        itemTouchHelper.attachToRecyclerView(mainBinding.rvTimerTrainingsList)

        // Each emission replaces the adapter's list outright, discarding any in-memory order not
        // yet persisted.
        db.timerTrainingDao.observeAll().observe(viewLifecycleOwner) { trainings ->
            adapter.trainings = trainings as ArrayList

            if (adapter.trainings.isEmpty()) {
                mainBinding.emptyView.showEmpty()
            } else {
                mainBinding.emptyView.showContent()
            }

            // Flags 0 means no BIND_AUTO_CREATE, so this attaches only to an existing service; it
            // is repeated on every emission.
            val intent = Intent(context, TimerIntervalService::class.java)
            context?.bindService(intent, timerIntervalServiceConnection, 0)
        }

        // Paired with the unregister in onDestroyView, so the receiver lives exactly as long as
        // the view.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                stateChangeReceiver,
                IntentFilter("on_timer_interval_state_change")
            )
        }
    }

    override fun onTrainingClick(training: TimerTraining) {
        val bundle = Bundle()
        // The whole training travels as a Serializable alongside its title for the toolbar.
        bundle.putSerializable("timerTraining", training)
        bundle.putString("title", training.title)

        findNavController().navigate(
            R.id.action_timerTrainingsFragment_to_timerIntervalFragment,
            bundle
        )
    }

    override fun onEditSwipeMenuClick(training: TimerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("timerTraining", training)

        findNavController().navigate(
            R.id.action_timerTrainingsFragment_to_trainingEditFragment,
            bundle
        )
    }

    override fun onDeleteSwipeMenuClick(training: TimerTraining, position: Int) {
        // Captured before launching so the data-layer notification later does not depend on the
        // fragment still being attached.
        val appContext = requireContext().applicationContext
        GlobalScope.launch {
            // The training row is deleted first, then its intervals by the training's id.
            db.timerTrainingDao.delete(training)
            db.timerTrainingIntervalDao.deleteTrainingIntervals(training.id)
        }.invokeOnCompletion {
            activity?.runOnUiThread {
                // Removed by equality while the row is notified at the position passed in by the
                // adapter.
                adapter.trainings.remove(training)
                adapter.notifyItemRemoved(position)

                if (adapter.trainings.isEmpty()) {
                    mainBinding.emptyView.showEmpty()
                } else {
                    mainBinding.emptyView.showContent()
                }
            }
            // Called on the completing background thread, not inside the UI block.
            DataLayerListenerService.onMyTrainingsDidChange(appContext)
        }
    }

    private val timerIntervalServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, binder: IBinder?) {
            // A binder of any other type is ignored and the state stays unbound.
            val timerIntervalBinder = binder as? TimerIntervalService.TimerIntervalBinder ?: return
            val timerIntervalService = timerIntervalBinder.getService()

            // Open the running training when first connecting to an active session
            if (adapter.getTimerIntervalService() == null) {
                if (timerIntervalService.timerIntervalState == TimerIntervalState.running) {
                    activity?.runOnUiThread {
                        openRunningTraining(timerIntervalService.training)
                    }
                }
            }

            // Stored after the check above so that the check still sees the previous value.
            adapter.setTimerIntervalService(timerIntervalService)
            mBound = true
            updateTrainingState()
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            mBound = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mBound) {
            context?.unbindService(timerIntervalServiceConnection)
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(stateChangeReceiver)
        }
    }

    private fun updateTrainingState() {
        // The result is -1 when no service is set or no listed training shares its training's id.
        val trainingPosition = adapter.trainings.indexOfFirst {
            adapter.getTimerIntervalService()?.training?.id == it.id
        }
        if (trainingPosition >= 0 && adapter.getTimerIntervalService()
                ?.training != null
        ) {
            // Only the matching row is rebound, not the whole list.
            adapter.notifyItemChanged(trainingPosition)
        }
    }

    private fun openRunningTraining(runningTraining: TimerTraining?) {
        // Matches by id within the currently loaded list; it returns when the service has no
        // training or the list does not contain it yet.
        val training =
            adapter.trainings.firstOrNull { runningTraining != null && it.id == runningTraining.id }
                ?: return
        activity?.runOnUiThread {
            onTrainingClick(training)
        }
    }

    companion object {
        /**
         * Not referenced anywhere in this fragment.
         */
        const val WEAR_MESSAGE_GET_MY_TRAININGS_ID = 0
    }
}
