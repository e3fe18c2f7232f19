package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Converts a getReviewCommitters response element into its user list.
 */
internal class GetReviewCommittersParser {
    suspend operator fun invoke(element: JsonElement, ctx: CallContext): List<circlet.code.api.UserWithReviewStatus> {
        return element.parseReviewCommitters(ctx)
    }
}
