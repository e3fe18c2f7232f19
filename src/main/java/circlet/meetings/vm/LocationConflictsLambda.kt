/*
 * Callable that takes a tracked reactive lifetime, typed to return an untyped list.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

class LocationConflictsLambda {
    operator fun invoke(derived: XTrackableLifetimed): List<Any> {
        throw NullPointerException()
    }
}
