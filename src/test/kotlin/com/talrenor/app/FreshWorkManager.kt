package com.talrenor.app

import androidx.work.impl.WorkManagerImpl
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * A device starts the app in a new process; Robolectric runs every test in one JVM, where WorkManager would keep the
 * instance of an earlier test (its application, database and network callbacks) and run that test's queued work in the
 * next one. Its work is cancelled and it is dropped before each test's application starts, which starts its own on first
 * use.
 */
class FreshWorkManager : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Waits until the cancelling is done, so no work queued by the earlier test runs after
        // this point.
        WorkManagerImpl.getInstance()?.cancelAllWork()?.result?.get()
        // Both static instances are cleared; leaving either would hand the old instance to the
        // next test.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }
}
