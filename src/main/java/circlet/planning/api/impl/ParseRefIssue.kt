/*
 * Callable object whose suspending invoke passes the element and context straight to parse_Issue.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefIssue {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_Issue(element, context)
    }

}
