/*
 * Cancels any task in the shared blockingTask slot, then schedules BreakAppRunnable(1) on the
 * background executor with no delay and stores it there.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.runtime.backgroundExecutor

import java.util.concurrent.TimeUnit

object BlockBackground : () -> Unit {
    override fun invoke() {
        blockingTask?.cancel(true)
        blockingTask = backgroundExecutor.schedule(BreakAppRunnable(1), 0, TimeUnit.SECONDS)
    }
}
