/*
 * Coroutine body that calls sortTrainings on the application-wide timer training DAO.
 */
package com.talrenor.app

import kotlinx.coroutines.CoroutineScope

internal class SimpleRunApplicationOnCreateClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SimpleRunApplication.database.timerTrainingDao.sortTrainings()
    }
}
