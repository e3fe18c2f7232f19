/*
 * Response parser for getReviews. It passes the whole element and the call context to parseReviews
 * and returns the result untyped.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the getReviews response with parseReviews.
 */
internal class GetReviewsResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseReviews(element, context)
    }
}
