package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the getReviewReplies response as a batch of review replies.
 */
internal class GetReviewRepliesResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRecordBatch<Any>(element, context, "MpAppReviewReply")
    }
}
