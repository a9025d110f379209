/*
 * Wraps a one-argument Kotlin function as a lifecycle Observer, so every changed value is passed
 * straight to that function.
 */
package com.talrenor.app.fragments.community.v2

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class CommunityParticipantsByTypeFragmentSamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    /**
     * Two wrappers count as equal when their wrapped functions are equal. This lets separately
     * created adapters around one function act as the same observer, and hashCode matches that
     * rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = this.function
}
