/*
 * Compares two CommunitySkeleton values by position, so sorting with it gives ascending position
 * order.
 */
package com.talrenor.app.viewmodels.community.v2

import com.talrenor.app.objects.community.v2.CommunitySkeleton

class CommunityLoadingStateViewModelPrepareStateViewModelItemsInlinedSortedByClosure<T: CommunitySkeleton> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return first.position compareTo second.position
    }
}
