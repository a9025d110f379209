/*
 * Hosts a pager for adding an entry to one day, where a toggle group and two linked check boxes
 * choose which of four pages is shown, since swiping is turned off. Without a user token it shows
 * only a login prompt and an up-button menu handler, then stops. Otherwise it finds the page
 * fragments by tag once the pager has laid out. A picked timer training is handed to the
 * planned-training page. Each added-event bundle reaching OnEventAddedListener is passed up to
 * this fragment's parent as a fragment result.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentAddEventPagerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.TimerTraining
import java.util.Date

class AddEventPagerFragment: SimpleRunFragment(), OnEventAddedListener {

    /**
     * Day the new entry belongs to. It is null when the argument is missing or is not a Date, and
     * it is handed as is to the pager adapter.
     */
    private var dayDate: Date? = null
    /**
     * References to the pager's page fragments, filled by tag lookup in onViewCreated. Each stays
     * null if its page was not found or is of another type.
     */
    private var addPlannedTrainingFragment: AddPlannedTrainingFragment? = null
    private var addTrackerTrainingFragment: AddTrackerTrainingFragment? = null
    private var addUserDayNoteFragment: AddUserDayNoteFragment? = null
    private var addUserEventsFragment: AddUserEventFragment? = null

    /**
     * Set in onCreateView, so it must not be read before that call.
     */
    private lateinit var mainBinding: FragmentAddEventPagerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainBinding = FragmentAddEventPagerBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        dayDate = arguments?.getSerializable("dayDate") as? Date

        // A null or empty token counts as signed out. The return below then skips the pager, the
        // toggles and the result listener.
        if(Settings.userToken.isNullOrEmpty()) {
            activity?.addMenuProvider(object: MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                }

                // Only the home (up) item navigates, yet true is returned for every item.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    if (menuItem.itemId == android.R.id.home) {
                        findNavController().navigateUp()
                    }
                    return true
                }

            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
            mainBinding.vUnauthorizedView.visibility = View.VISIBLE
            // Clicks on the prompt navigate along the action to login_main.
            mainBinding.vUnauthorizedView.setOnClickListeners(findNavController(), R.id.action_addEventPagerFragment_to_login_main)
            return
        } else {
            mainBinding.vUnauthorizedView.visibility = View.GONE
        }

        mainBinding.viewPager.adapter = AddEventFragmentPagerAdapter(childFragmentManager, lifecycle, dayDate, this)
        // Swiping is off, so only the toggle group and the check boxes below change pages.
        mainBinding.viewPager.isUserInputEnabled = false
        // Pages up to four positions from the current one are kept created, so their fragments can
        // be found by the tag lookup below.
        mainBinding.viewPager.offscreenPageLimit = 4

        // Page fragments exist only after the pager lays out. If that has not happened yet, the
        // lookup waits for the next layout change.
        if (!mainBinding.viewPager.isLaidOut || mainBinding.viewPager.isLayoutRequested) {
            mainBinding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removes itself first, so the lookup runs once and not on every later layout.
                    view.removeOnLayoutChangeListener(this)
                    // Tags "f0" to "f3" pair with positions 0 to 3. The as? cast leaves a field
                    // null instead of throwing when a tag is missing or holds another type.
                    addPlannedTrainingFragment = childFragmentManager.findFragmentByTag("f0") as? AddPlannedTrainingFragment
                    addTrackerTrainingFragment = childFragmentManager.findFragmentByTag("f1") as? AddTrackerTrainingFragment
                    addUserDayNoteFragment = childFragmentManager.findFragmentByTag("f2") as? AddUserDayNoteFragment
                    addUserEventsFragment = childFragmentManager.findFragmentByTag("f3") as? AddUserEventFragment
                }
            })
        } else {
            addPlannedTrainingFragment = childFragmentManager.findFragmentByTag("f0") as? AddPlannedTrainingFragment
            addTrackerTrainingFragment = childFragmentManager.findFragmentByTag("f1") as? AddTrackerTrainingFragment
            addUserDayNoteFragment = childFragmentManager.findFragmentByTag("f2") as? AddUserDayNoteFragment
            addUserEventsFragment = childFragmentManager.findFragmentByTag("f3") as? AddUserEventFragment
        }

        // Only a newly checked button acts. Event shows page 3 and day note shows page 2, both
        // hiding the training-type boxes. Training shows those boxes and picks page 0 or 1 from
        // the schedule box.
        mainBinding.tgEventType.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if(isChecked) {
                when(checkedId) {
                    R.id.btnEvent -> {
                        mainBinding.viewPager.setCurrentItem(3, false)
                        mainBinding.llContentItenTypes.visibility = View.GONE
                    }
                    R.id.btnTraining ->{
                        mainBinding.viewPager.setCurrentItem(if(mainBinding.chSheduleWorkout.isChecked) 0 else 1, false)
                        mainBinding.llContentItenTypes.visibility = View.VISIBLE
                    }
                    R.id.btnDayNote -> {
                        mainBinding.viewPager.setCurrentItem(2, false)
                        mainBinding.llContentItenTypes.visibility = View.GONE
                    }
                    else -> {
                        mainBinding.llContentItenTypes.visibility = View.GONE
                    }
                }
            }
        }

        // The two boxes mirror each other. Checking schedule (b = true) clears add-completed and
        // shows page 0. The cleared box's listener then sets schedule to true, which is no change
        // and fires nothing, and selects page 0 again.
        mainBinding.chSheduleWorkout.setOnCheckedChangeListener { compoundButton, b ->
            mainBinding.chAddCompleted.isChecked = !b
            mainBinding.viewPager.setCurrentItem(if (b) 0 else 1, false)
        }

        // Inverse of the schedule box: checked shows page 1, cleared shows page 0.
        mainBinding.chAddCompleted.setOnCheckedChangeListener { compoundButton, b ->
            mainBinding.chSheduleWorkout.isChecked = !b
            mainBinding.viewPager.setCurrentItem(if(b) 1 else 0, false)
        }

        // Acts only when trainingSelected is true and timerTraining holds a TimerTraining. The
        // training is dropped if the planned-training page was not found.
        setFragmentResultListener("timerTrainingSelectedResultKey") { key, bundle ->
            if (bundle.getBoolean("trainingSelected")) {
                (bundle.getSerializable("timerTraining") as? TimerTraining)?.let { timerTraining ->
                    addPlannedTrainingFragment?.attachTimerTraining(timerTraining)
                }
            }
        }
    }

    /**
     * Forwards the bundle unchanged under eventAddedResultKey to whatever listens for this
     * fragment's results.
     */
    override fun onEventAdded(bundle: Bundle) {
        setFragmentResult("eventAddedResultKey", bundle)
    }
}
