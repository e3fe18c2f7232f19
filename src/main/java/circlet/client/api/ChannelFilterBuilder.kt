package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Builds a search filter on chat channels by their participants.
 */
@ApiSerializable
data class ChannelFilterBuilder(
    val participants: List<Ref<TD_MemberProfile>>,
    val matchInParticipants: Boolean
) : FTSQueryFilterBuilder
