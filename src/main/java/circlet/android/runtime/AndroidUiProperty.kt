/*
 * Mirrors a reactive property into a copy that is written only on the main thread, so UI code can
 * read it and subscribe to it there. Each upstream change launches a main-context coroutine that
 * sets the copy. Subscribers receive values through forEach or forEachCompose. Both skip work once
 * their lifetime has ended and log a terminated-lifetime exception instead of rethrowing it.
 */
package circlet.android.runtime

import android.view.View
import androidx.annotation.UiThread
import circlet.android.runtime.utils.ExperimentalApi
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeTerminatedException
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

/**
 * Marks given property [initialProp] with UI thread and propagates changes to platform UI.
 */
class AndroidUiProperty<T>(lifetime: Lifetime, initialProp: Property<T>) {
    companion object : KLogging()

    /**
     * Starts with the source's current value, so currentValue is usable before any update arrives.
     */
    internal val property = PropertyImpl(initialProp.value)

    init {
        initialProp.forEach(lifetime) {
            launchWithLifetime(lifetime, mainContext) {
                property.value = it
            }
        }
    }

    val currentValue: T
        get() = property.value

    /**
     * Calls [block] with each value of the property while [lifetime] is alive.
     */
    @UiThread
    fun forEach(lifetime: Lifetime, view: View, block: (T) -> Unit) {
        if (lifetime.isTerminated) return
        try {
            property.forEach(lifetime) {
                // Skips values delivered after the lifetime has ended.
                if (!lifetime.isTerminated) {
                    block(it)
                }
            }
        } catch (ex: LifetimeTerminatedException) {
            logger.debug(ex)
        }
    }

    @ExperimentalApi
    fun forEachCompose(block: (T) -> Unit, lifetime: Lifetime) {
        if (lifetime.isTerminated) return
        try {
            property.forEach(lifetime) {
                if (!lifetime.isTerminated) {
                    block(it)
                }
            }
        } catch (ex: LifetimeTerminatedException) {
            logger.debug(ex)
        }
    }
}
