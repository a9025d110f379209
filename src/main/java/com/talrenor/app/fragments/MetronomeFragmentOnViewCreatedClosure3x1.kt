/*
 * Suspend function object that, when invoked in a coroutine, deletes the given MetronomeBpm
 * through the fragment's metronomeBpmDao; the scope is unused.
 */
package com.talrenor.app.fragments

import com.talrenor.app.objects.MetronomeBpm

import kotlinx.coroutines.CoroutineScope

internal class MetronomeFragmentOnViewCreatedClosure3x1(
    private val frag: MetronomeFragment,
    private val mbpm: MetronomeBpm
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        frag.db.metronomeBpmDao.delete(mbpm)
    }
}
