/*
 * Wraps a reactive Source so subscribers receive its values on the main thread while the
 * subscription itself runs in a coroutine on backgroundContext, bound to the caller's lifetime; a
 * second forEach overload also gates delivery on the state of a View's lifecycle.
 */
package circlet.android.runtime

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeTerminatedException
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.reactive.Source

class AndroidUiSource<T : Any>(initialSource: Source<T?>) : Source<T?> {
    companion object : KLogging()

    private val source = initialSource

    override fun forEach(block: (T?) -> Unit, lifetime: Lifetime) {
        // A lifetime that is already terminated gets no coroutine launched.
        if (lifetime.isTerminated) return
        launchWithLifetime(lifetime, backgroundContext) {
            try {
                source.forEach({ v ->
                    runOnMainThread {
                        block(v)
                    }
                }, lifetime)
            } catch (e: LifetimeTerminatedException) {
                // Termination while subscribed is expected, so it is only logged.
                logger.debug(e)
            }
        }
    }

    fun forEach(lifetime: Lifetime, view: View, block: (T?) -> Unit) {
        if (lifetime.isTerminated) return
        launchWithLifetime(lifetime, backgroundContext) {
            try {
                // States below CREATED (INITIALIZED, DESTROYED) drop the value, so a destroyed
                // view is not updated.
                source.forEach({ v ->
                    runOnMainThread {
                        // Views without a lifecycle owner still receive the value
                        if ((view.findViewTreeLifecycleOwner()?.lifecycle?.currentState ?: Lifecycle.State.CREATED) >= Lifecycle.State.CREATED) block(v)
                    }
                }, lifetime)
            } catch (e: LifetimeTerminatedException) {
                logger.debug(e)
            }
        }
    }
}
