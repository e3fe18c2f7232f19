/*
 * Implements a function that calls ref on the DelayedRefsCollection it is given, passing null and
 * the ProfileLoginsRecord class.
 */
package circlet.profile

import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.platform.client.DelayedRefsCollection

class ProfileEmailsVmLoginsRef : Function1<DelayedRefsCollection, Unit> {
    init {
        TODO()
    }

    override fun invoke(p1: DelayedRefsCollection) {
        p1.ref(null, ProfileLoginsRecord::class)
        TODO()
    }
}
