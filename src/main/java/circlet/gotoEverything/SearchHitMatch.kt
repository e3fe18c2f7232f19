/*
 * Describes a match within a search hit. Only statusBadge is stored, and it is null when not
 * given.
 */
package circlet.gotoEverything

import circlet.client.api.UserStatusBadge
import runtime.reactive.Property

class SearchHitMatch(
    snippet: String,

    type: SearchHitMatchType,

    val statusBadge: Property<UserStatusBadge?>? = null
)
