/*
 * Implements a two-argument function that takes an XTrackable and a ProfileEmailsVm and returns
 * Unit.
 */
package circlet.profile

import runtime.reactive.XTrackable

class ProfileEmailsVmEmailVmLive : Function2<XTrackable, ProfileEmailsVm, Unit> {
    override fun invoke(p1: XTrackable, p2: ProfileEmailsVm) {
        TODO()
    }
}
