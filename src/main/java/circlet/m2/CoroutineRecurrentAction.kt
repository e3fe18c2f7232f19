package circlet.m2

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime

/**
 * Helper to run actions which are expected to work as an "observable" initiated upon demand and
 * not launched several times in parallel.
 * See [start] for more details.
 */
class CoroutineRecurrentAction(private val lifetime: Lifetime, private val context: CoroutineContext,
                               private val action: suspend () -> Unit) {

    private var running = false

    /**
     * Launches [action] in [lifetime] with [context] if it isn't running already.
     * Calls made while [action] is running are ignored.
     */
    fun start() {
        if (!running) {
            asyncWithLifetime(lifetime, context) {
                // The flag is only set once the coroutine runs, so several start calls before that
                // can all pass the outer check; this recheck lets only the first launched
                // coroutine run the action.
                if (running) return@asyncWithLifetime
                try {
                    running = true
                    action()
                }
                finally {
                    // Cleared even when the action throws or is cancelled, so a later start can
                    // launch it again.
                    running = false
                }
            }
        }
    }

}
