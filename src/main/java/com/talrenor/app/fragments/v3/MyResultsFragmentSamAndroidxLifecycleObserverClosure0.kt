/*
 * Wraps a Kotlin function as a lifecycle Observer whose equality and hash follow the wrapped
 * function, so two wrappers of one function compare equal.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MyResultsFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    /**
     * Any object that is not both an Observer and a FunctionAdapter is unequal, even if it wraps
     * the same behaviour.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the same delegate that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * Forwards every value unchanged, null included.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
