package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PollRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext

/**
 * Builds a placeholder PollRecord. The context is needed to resolve the author reference.
 */
internal object ArenaTombstoneFactory121 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Here arenaId fills channel and id fills topic. This record has no separate id or arena
        // fields.
        return PollRecord(
            channel = arenaId,
            topic = id,
            author = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.id, context),
            question = "",
            canSelectSeveralAnswers = false,
            voteCount = 0,
            archived = false,
            shouldBeRevotable = false,
            reVoteAllowed = false,
            anonymous = false,
            multiline = false,
            createAnswerAllowed = null,
            statuses = listOf(),
            finalResults = null
        )
    }
}
