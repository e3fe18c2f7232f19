/*
 * Goto item details holding a single member profile.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItemDetails

open class GotoProfile(
    val profile: TD_MemberProfile
) : GotoItemDetails
