/*
 * Launches a background coroutine under Lifetime.Eternal that only waits, and stores it in the
 * shared blockingCoroutine slot.
 */
package circlet.android.ui.internal.settings.generalPreferences

import circlet.android.runtime.backgroundContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime

object AddBlockingCoroutine : () -> Unit {
    override fun invoke() {
        // The earlier coroutine is cancelled before the slot is overwritten, so it is not left
        // running with no reference.
        blockingCoroutine?.cancel()
        blockingCoroutine = launchWithLifetime(Lifetime.Eternal, backgroundContext) {
            // stays suspended until the job is cancelled
            delayFor(Int.MAX_VALUE)
        }
    }
}
