/*
 * Function object taking an XTrackableLifetimed; its Unit result satisfies the Any type.
 */
package mobile.absences

import runtime.reactive.XTrackableLifetimed

internal class ApprovedByNameDerived : (XTrackableLifetimed) -> Any {
    override fun invoke(derived: XTrackableLifetimed) {
        TODO()
    }

}
