package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PollRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext

/**
 * Builds a placeholder PollRecord. The context is needed to resolve the owner reference.
 */
internal object PollRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Only arenaId and id carry caller data; every flag is false and the vote list is empty.
        return PollRecord(
            arenaId = arenaId,
            id = id,
            owner = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
            question = "",
            meVote = false,
            countPeople = 0,
            anonymous = false,
            closed = false,
            extendable = false,
            multiChoice = false,
            ended = false,
            expirationTime = null,
            votes = listOf(),
            temporaryId = null
        )
    }
}
