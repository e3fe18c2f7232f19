package circlet.code.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.impl.parseRecord
import runtime.json.JsonElement
import circlet.code.api.CodeReviewRecord

/**
 * Parses the response of a findReview call.
 */
internal class FindReviewResultElement : suspend (JsonElement, CallContext) -> CodeReviewRecord? {
    /**
     * Reads the element as a CodeReviewRecord through the registry; the call context is passed on
     * unchanged.
     */
    override suspend fun invoke(element: JsonElement, checks: CallContext): CodeReviewRecord? = parseRecord<CodeReviewRecord>(element, checks, "CodeReviewRecord")
    
}
