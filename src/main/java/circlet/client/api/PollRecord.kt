/*
 * Holds one poll as an arena record: its owner, question, settings flags, vote groups per option
 * and an optional expiry time.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PollRecord(
        override val arenaId: String,
        override val id: String,
        val owner: Ref<TD_MemberProfile>,
        val question: String,
        val meVote: Boolean,
        val countPeople: Int,
        val anonymous: Boolean,
        val closed: Boolean,
        val extendable: Boolean,
        val multiChoice: Boolean,
        val ended: Boolean,
        val expirationTime: KDateTime?,
        val votes: List<VoteGroup>,
        override val temporaryId: String?
) : ARecord {

    /**
     * The getter is a constant, so a poll record never reports itself deleted.
     */
    override val isDeleted: Boolean get() = false
}
