/*
 * Builds a community training filter from a form, using a CommunityTrainingsViewModel scoped to
 * the communityTrainingsFragment graph, so other destinations that take it from that graph share
 * the same instance. The view model's filter settings decide which fields appear, and its current
 * filter fills them in. Done turns the form back into a filter, stores it with the applyFilter
 * flag and goes back; Up goes back without storing anything.
 */
package com.talrenor.app.fragments.community.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentCommunityTrainingsFilterBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.community.v2.CommunityTrainingsFilter
import com.talrenor.app.viewmodels.community.v2.CommunityTrainingsViewModel

import java.util.Calendar

/** Filter of "all trainings" in the community; writes the filter into the trainings screen's view model. */
class CommunityTrainingsFilterFragment : SimpleRunFragment() {

    private val trainingsViewModel: CommunityTrainingsViewModel by navGraphViewModels(R.id.communityTrainingsFragment)
    private lateinit var mainBinding: FragmentCommunityTrainingsFilterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentCommunityTrainingsFilterBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu provider is tied to the view's lifecycle at RESUMED, so the Done item is
        // present only while this screen is resumed and is removed with the view.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.done_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.done -> applyFilter()
                    android.R.id.home -> findNavController().navigateUp()
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val settings = trainingsViewModel.communityTrainingsFilterSettings
        val filter = trainingsViewModel.communityTrainingsFilter ?: CommunityTrainingsFilter()

        with(mainBinding) {
            // only the fields the server offers for filtering are shown
            cbHasPhotos.isVisible = settings?.has_images == true
            // Null settings hide every optional field, because each test compares with true.
            cbHasTrack.isVisible = settings?.has_track == true
            cbHasComments.isVisible = settings?.has_comments == true
            cbHasLikes.isVisible = settings?.has_likes == true
            cbHasDescription.isVisible = settings?.has_description == true
            llNoLaterThan.isVisible = settings?.started_at_to == true
            cbNoLaterThan.isVisible = settings?.started_at_to == true
            llTrackerTrainingType.isVisible = settings?.types == true
            vSelectTrackerTrainingType.isVisible = settings?.types == true

            cbHasPhotos.isChecked = filter.hasPhoto
            cbHasTrack.isChecked = filter.hasTrack
            cbHasComments.isChecked = filter.hasComments
            cbHasLikes.isChecked = filter.hasLikes
            cbHasDescription.isChecked = filter.hasDescription

            // The box is checked before its listener is attached, so the picker's initial
            // visibility is set here and also requires the box to be visible. Later toggles go
            // through the listener, which looks at the check state alone.
            cbNoLaterThan.isChecked = filter.createdAtTo != null
            flDatePicker.isVisible = cbNoLaterThan.isChecked && cbNoLaterThan.isVisible
            datePicker.isVisible = flDatePicker.isVisible
            filter.createdAtTo?.let {
                val calendar = Calendar.getInstance().apply { time = it }
                // Calendar.MONTH and DatePicker both count months from zero, so the month passes
                // over unchanged.
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            }
            cbNoLaterThan.setOnCheckedChangeListener { _, isChecked ->
                flDatePicker.isVisible = isChecked
                datePicker.isVisible = isChecked
            }

            vSelectTrackerTrainingType.trackerTrainingType = filter.trackerTrainingType
            vSelectTrackerTrainingType.setOnClickListener { selectTrackerTrainingType() }
        }
    }

    private fun selectTrackerTrainingType() {
        val types = Settings.trackerTrainingTypes?.types ?: arrayListOf()
        // A "-" entry is put first to mean no type, which shifts every type down one row; a type
        // without a name shows as an empty row.
        val names = (listOf("-") + types.map { it.name ?: "" }).toTypedArray()
        // In the click handler, which 0 gives getOrNull(-1), that is null, and clears the type,
        // while which 2 selects types[1].
        AlertDialog.Builder(requireContext())
            .setItems(names) { _, which ->
                mainBinding.vSelectTrackerTrainingType.trackerTrainingType = types.getOrNull(which - 1)
            }
            .show()
    }

    private fun applyFilter() {
        val filter = with(mainBinding) {
            // The date counts only when its box is both shown and checked, and set with year,
            // month and day keeps the current time of day from getInstance. The flag boxes are
            // read whether they are shown or not, so a flag carried over from the old filter stays
            // set even when the settings hide that box.
            CommunityTrainingsFilter(
                createdAtTo = if (cbNoLaterThan.isVisible && cbNoLaterThan.isChecked)
                    Calendar.getInstance().apply { set(datePicker.year, datePicker.month, datePicker.dayOfMonth) }.time
                else null,
                trackerTrainingType = vSelectTrackerTrainingType.trackerTrainingType,
                hasPhoto = cbHasPhotos.isChecked,
                hasTrack = cbHasTrack.isChecked,
                hasComments = cbHasComments.isChecked,
                hasDescription = cbHasDescription.isChecked,
                hasLikes = cbHasLikes.isChecked,
            )
        }
        // an empty filter means no filter
        trainingsViewModel.communityTrainingsFilter = if (filter == CommunityTrainingsFilter()) null else filter
        // The filter and the flag are both written before navigateUp, so they are in place when
        // the previous screen shows again.
        trainingsViewModel.applyFilter = true
        findNavController().navigateUp()
    }
}
