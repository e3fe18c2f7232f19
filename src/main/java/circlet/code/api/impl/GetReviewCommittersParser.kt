package circlet.code.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.parseRefList
import circlet.platform.api.Ref
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Converts a getReviewCommitters response element into its list of member profile refs, as the built getReviewCommitters call does.
 */
internal class GetReviewCommittersParser {
    suspend operator fun invoke(element: JsonElement, ctx: CallContext): List<Ref<TD_MemberProfile>> {
        return parseRefList<TD_MemberProfile>(element, ctx, "TD_MemberProfile")
    }
}
