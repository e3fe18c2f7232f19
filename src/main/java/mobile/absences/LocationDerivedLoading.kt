/*
 * Function object taking an XTrackableLifetimedLoading; its Unit result satisfies the Any type.
 */
package mobile.absences

import runtime.reactive.XTrackableLifetimedLoading

internal class LocationDerivedLoading : (XTrackableLifetimedLoading) -> Any {
    override fun invoke(derivedLoading: XTrackableLifetimedLoading) {
        TODO()
    }

}
