package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.code.api.CodeReviewRecord

/**
 * Parses the response of a findReview call.
 */
internal class FindReviewResultElement : suspend (JsonElement, CallContext) -> CodeReviewRecord? {
    /**
     * Delegates to parseCodeReviewRecord, which may yield null; the call context is passed on
     * unchanged.
     */
    override suspend fun invoke(element: JsonElement, checks: CallContext): CodeReviewRecord? = parseCodeReviewRecord(element, checks)
    
}
