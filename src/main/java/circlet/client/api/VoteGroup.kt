/*
 * Summarizes the votes for one variant: a count, the meVote flag, recent voter profiles and an
 * optional owner.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VoteGroup(
    val variantName: String,
    val count: Int,
    val meVote: Boolean,
    val lastUsers: List<Ref<TD_MemberProfile>>,
    val owner: Ref<TD_MemberProfile>?
)
