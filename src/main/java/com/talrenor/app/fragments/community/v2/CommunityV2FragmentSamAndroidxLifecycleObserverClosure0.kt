/*
 * Wraps a one-argument function as an androidx Observer; each value passed to onChanged goes to
 * that function as is.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CommunityV2FragmentSamAndroidxLifecycleObserverClosure0(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(it: Any?) = function(it)

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * The hash is taken from the wrapped function, consistent with equals, so adapters around one
     * function hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
