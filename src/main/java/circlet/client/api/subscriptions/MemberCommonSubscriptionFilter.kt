/*
 * Serializable filter over teams and locations, both required lists, plus an optional list of
 * member profile refs; MemberCommonSubscriptionFilterIn accepts the same fields as strings and
 * identifiers.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Only members may be null; teams and locations must always be supplied, although either list may
 * be empty.
 */
@ApiSerializable
public class MemberCommonSubscriptionFilter(public val teams: List<Ref<TD_Team>>, public val locations: List<Ref<TD_Location>>, public val members: List<Ref<TD_MemberProfile>>?) : SubscriptionFilter
