/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so the RecyclerView never
 * scrolls vertically.
 */
package com.talrenor.app.fragments.v3

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class AddResultFragmentSetRecyclerViewLayoutManagerClosure internal constructor(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
