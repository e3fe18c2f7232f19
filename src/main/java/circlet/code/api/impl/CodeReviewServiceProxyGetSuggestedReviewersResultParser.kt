/*
 * Parses a suggested-reviewers reply by passing the JSON element and call context to
 * parse_SuggestedReviewers.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class CodeReviewServiceProxyGetSuggestedReviewersResultParser()
{
    suspend operator fun invoke(element: JsonElement, context: CallContext) =
        parse_SuggestedReviewers(element, context)
}
