package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the getReviewReplies response with the same parseReviews used for getReviews.
 */
internal class GetReviewRepliesResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseReviews(element, context)
    }
}
