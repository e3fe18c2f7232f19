/*
 * Maps one search item to an untyped value, starting from its profile id.
 */
package circlet.m2.headers

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile

class ProfileSourceMapper : (GotoItem) -> Any {
    override fun invoke(i: GotoItem): Any {
        // The hard cast and !! throw when the details are not a GotoProfile or the profile is
        // null.
        val profileId = (i.details as GotoProfile).profile!!.id
        return TODO()
    }
}
