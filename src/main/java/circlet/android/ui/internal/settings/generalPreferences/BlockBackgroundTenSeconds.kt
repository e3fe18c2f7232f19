/*
 * Cancels any task in blockingTask, allowing interruption. It then schedules BreakAppRunnable(0)
 * with no delay and stores the new future in the same slot.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.runtime.backgroundExecutor

import java.util.concurrent.TimeUnit

object BlockBackgroundTenSeconds : () -> Unit {
    override fun invoke() {
        blockingTask?.cancel(true)
        blockingTask = backgroundExecutor.schedule(BreakAppRunnable(0), 0, TimeUnit.SECONDS)
    }
}
