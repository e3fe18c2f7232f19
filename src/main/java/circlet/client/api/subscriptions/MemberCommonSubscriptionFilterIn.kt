/*
 * Input form of the member filter, with teams and locations as string lists and members as a
 * nullable list of ProfileIdentifier values.
 */
package circlet.client.api.subscriptions

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class MemberCommonSubscriptionFilterIn(public val teams: List<String>, public val locations: List<String>, public val members: List<ProfileIdentifier>?) : SubscriptionFilterIn
