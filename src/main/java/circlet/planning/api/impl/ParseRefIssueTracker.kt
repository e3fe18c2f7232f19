/*
 * Calls parse_IssueTracker with only the element; invoke is not suspending and leaves the context
 * unused.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefIssueTracker {
    operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_IssueTracker(element)
    }

}
