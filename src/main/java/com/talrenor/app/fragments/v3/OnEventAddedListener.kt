/*
 * Callback that receives a newly added event packed in a Bundle.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle

interface OnEventAddedListener {
    fun onEventAdded(event: Bundle)
}
