/*
 * Suspending invoke forwards the element and context to parse_IssueContent and returns its untyped
 * result.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefIssueContent {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_IssueContent(element, context)
    }

}
