/*
 * An IOException with no message of its own; its localized message is read from the held Context
 * on each call.
 */
package com.talrenor.app.network

import android.content.Context
import com.talrenor.app.R
import java.io.IOException

class NoConnectivityException(var context: Context) : IOException() {
    /**
     * Returns the no_internet_connection string resource, resolved through the held Context.
     */
    override fun getLocalizedMessage(): String {
        return context.getString(R.string.no_internet_connection)
    }
}
