/*
 * Wraps a Property and counts its live observers, exposing through isTracking whether there are
 * any. Both observe paths add one viewer, subtract it when the observer's lifetime terminates, and
 * forward to the wrapped property. Because source returns changes, subscribers that come through
 * source are counted too.
 */
package circlet.m2

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.onTerminate
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source

class ViewerTrackingProperty<T>(private val property: Property<T>): Property<T> {
    override val source: Source<T>
        get() {
            return changes
        }
    override val value: T
        get() = property.value

    var viewerCount: Int = 0
        private set
    /**
     * Turns true when the first viewer arrives and false when the count drops back to zero.
     */
    val isTracking = PropertyImpl(false)

    private fun setViewerCount(x : Int) {
        viewerCount = x
        isTracking.value = x > 0
    }

    override val changes: Source<T> = object : Source<T> {

        // Forwards from the wrapped property's source rather than from the property itself, unlike
        // observe below.
        override fun observe(function: (T) -> Unit, lifetime: Lifetime) {
            setViewerCount(viewerCount + 1)
            lifetime.onTerminate {
                setViewerCount(viewerCount - 1)
            }
            property.source.forEach(lifetime, function)
        }

    }

    override fun observe(sink: (T) -> Unit, lifetime: Lifetime) {
        setViewerCount(viewerCount + 1)
        lifetime.onTerminate {
            setViewerCount(viewerCount - 1)
        }
        property.forEach(lifetime, sink)
    }
}
