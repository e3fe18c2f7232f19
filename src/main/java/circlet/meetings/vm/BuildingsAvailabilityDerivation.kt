/*
 * Returns a new empty map of building availability on each call and never reads the tracking
 * context.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

internal class BuildingsAvailabilityDerivation: Function1<XTrackableLifetimed, Map<String, LocationAvailability?>> {
    override fun invoke(derived: XTrackableLifetimed): Map<String, LocationAvailability?> {
        return mapOf()
    }
}
