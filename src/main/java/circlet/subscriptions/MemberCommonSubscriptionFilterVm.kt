/*
 * Wraps an initial member subscription filter. At construction it resolves the filter's team,
 * location and member references into reactive list properties, so resolution runs once, when the
 * object is created.
 */
package circlet.subscriptions

import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.subscriptions.MemberCommonSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

class MemberCommonSubscriptionFilterVm(
    val lifetime: Lifetime,
    circletClient: KCircletClient,
    initialFilter: MemberCommonSubscriptionFilter
) : SubscriptionFilterVm {
    val myFilter = initialFilter
    private val teams = PropertyImpl(myFilter.teams.map { it.resolveOrThrow<TD_Team>() })
    private val locations = PropertyImpl(myFilter.locations.map { it.resolveOrThrow<TD_Location>() })
    /**
     * Members may be null in the filter and then start as an empty list. Teams and locations are
     * mapped as given.
     */
    private val members = PropertyImpl(myFilter.members?.map { it.resolveOrThrow<TD_MemberProfile>() } ?: emptyList())
}
