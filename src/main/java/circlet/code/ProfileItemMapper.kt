/*
 * Turns goto items with profile details into profile contact items; others become null.
 */
package circlet.code

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile

internal val profileItemMapper = { gotoItem: GotoItem -> (gotoItem.details as? GotoProfile)?.profile?.let { ShareCodeLineContactListItem.Profile(it, 33554432) } }
