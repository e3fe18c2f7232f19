/*
 * Binds the receiver's lifetime nested into each loader lifetime passed to showLoader, skipping
 * lifetimes already terminated.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.asLoaderProvider(): LoadingHandler = object : LoadingHandler {

    override fun showLoader(lifetime: Lifetime) {
        if (!lifetime.isTerminated) {
            lifetime bindNested this@asLoaderProvider.lifetime
        }
    }
}
