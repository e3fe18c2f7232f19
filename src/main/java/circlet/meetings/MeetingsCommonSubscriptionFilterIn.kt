/*
 * The counterpart of MeetingsCommonSubscriptionFilter: the same four optional lists, but holding
 * plain id strings instead of references.
 */
package circlet.meetings

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class MeetingsCommonSubscriptionFilterIn(
    val memberProfileIds: List<String>? = null,
    val organizerProfileIds: List<String>? = null,
    val teamIds: List<String>? = null,
    val locationIds: List<String>? = null
) : SubscriptionFilterIn {
    constructor() : this(null, null, null, null)
}
