/*
 * A serializable SubscriptionFilter with four optional lists of references to member profiles,
 * organizer profiles, teams and locations, each null by default.
 */
package circlet.meetings

import circlet.client.api.SubscriptionFilter
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class MeetingsCommonSubscriptionFilter(
    val memberProfiles: List<Ref<TD_MemberProfile>>? = null,
    val organizerProfiles: List<Ref<TD_MemberProfile>>? = null,
    val teams: List<Ref<TD_Team>>? = null,
    val locations: List<Ref<TD_Location>>? = null
) : SubscriptionFilter {
    /**
     * An explicit no-argument constructor that sets all four lists to null, the same values the
     * defaults give.
     */
    constructor() : this(null, null, null, null)
}
