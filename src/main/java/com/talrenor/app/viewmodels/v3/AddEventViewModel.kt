/*
 * Holds the tracker training, planned training, attached timer training, day note and user event
 * for an event as independent nullable fields that callers read and write directly. clear() sets
 * all five back to null in one call.
 */
package com.talrenor.app.viewmodels.v3

import androidx.lifecycle.ViewModel

import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.events.UserDayNote
import com.talrenor.app.objects.events.UserEvent

class AddEventViewModel : ViewModel() {

    var trackerTraining: TrackerTraining? = null
    var plannedTraining: PlannedTraining? = null
    var attachedTimerTraining: TimerTraining? = null
    var userDayNote: UserDayNote? = null
    var userEvent: UserEvent? = null

    fun clear() {
        trackerTraining = null
        plannedTraining = null
        attachedTimerTraining = null
        userDayNote = null
        userEvent = null
    }
}
