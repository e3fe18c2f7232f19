/*
 * Filters blog subscriptions by teams, locations and authors, each held as a list of references.
 * It mirrors BlogCommonSubscriptionFilterIn, which carries the same three lists as strings.
 */
package circlet.blogs.api

import circlet.client.api.SubscriptionFilter
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BlogCommonSubscriptionFilter(
    val teams: List<Ref<TD_Team>>,
    val locations: List<Ref<TD_Location>>,
    val authors: List<Ref<TD_MemberProfile>>
) : SubscriptionFilter
