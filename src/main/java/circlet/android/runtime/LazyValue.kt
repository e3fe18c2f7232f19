/*
 * Holds a private helper that runs an action with its owner on the main context, and only if the
 * lifetime has not already terminated.
 */
package circlet.android.runtime

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

class LazyValue<T : Any> {
    private fun <T : Any?> launchWhenAlive(
        owner: T,
        lifetime: Lifetime,
        action: (T) -> Unit
    ) {
        if (lifetime.isTerminated) return
        launch(lifetime, mainContext) {
            action(owner)
        }
    }
}
