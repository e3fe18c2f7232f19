/*
 * Packages a suspend block as a plain no-argument function: each invoke launches the block in a
 * new coroutine on the given context, tied to the lifetime.
 */
package circlet.android.runtime

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

class BackgroundAction(
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext = backgroundContext,
    private val block: suspend () -> Unit
) : () -> Unit {
    fun launch() {
        launchWithLifetime(lifetime, coroutineContext) {
            block()
        }
    }

    override fun invoke() {
        launch()
    }
}
