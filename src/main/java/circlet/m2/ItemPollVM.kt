/*
 * Holds one poll's state as seen by the member me: its settings, flags, optional expiration and
 * grouped votes. Being a data class, two polls are equal when all fields are equal.
 */
package circlet.m2

import circlet.client.api.TD_MemberProfile
import circlet.client.api.VoteGroup
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref

data class ItemPollVM(
    val me: Ref<TD_MemberProfile>,
    val id: String,
    val owner: Ref<TD_MemberProfile>?,
    val question: String,
    val meVote: Boolean,
    val countPeople: Int,
    val anonymous: Boolean,
    val closed: Boolean,
    val extendable: Boolean,
    val multiChoice: Boolean,
    val ended: Boolean,
    val expirationTime: KDateTime?,
    val votes: List<VoteGroup>
)
