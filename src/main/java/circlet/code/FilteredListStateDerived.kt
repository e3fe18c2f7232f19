/*
 * Exposes an internal loading lambda that throws NullPointerException when invoked.
 */
package circlet.code

import runtime.reactive.XTrackableLifetimedLoading

internal val filteredListStateDerived: XTrackableLifetimedLoading.() -> Any? = {
    throw NullPointerException()
}
