/*
 * Implements a single-argument function that takes an XTrackable and returns Unit.
 */
package circlet.profile

import runtime.reactive.XTrackable

class ProfileEmailsVmLiveLambda : Function1<XTrackable, Unit> {
    override fun invoke(p1: XTrackable) {
        TODO()
    }
}
