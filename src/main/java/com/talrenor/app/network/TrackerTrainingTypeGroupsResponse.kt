/*
 * Holds optional type groups and shortcuts, and getTypes flattens the groups' types into one list.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup

class TrackerTrainingTypeGroupsResponse(var groups: ArrayList<TrackerTrainingTypeGroup>?, var shortcuts: ArrayList<TrackerTrainingType>?) {

    /**
     * Builds a new list on each call, keeping group order; null groups or null types add nothing,
     * and shortcuts are never included.
     */
    fun getTypes(): ArrayList<TrackerTrainingType> {

        val allTypes = arrayListOf<TrackerTrainingType>()

        groups?.forEach { group ->
            allTypes.addAll(group.types ?: arrayListOf())
        }


        return allTypes
    }
}
