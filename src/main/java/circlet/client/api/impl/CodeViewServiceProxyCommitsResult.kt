/*
 * Response parser that delegates to parseCommitsResponse, passing along the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun commitsResult(element: JsonElement, context: CallContext): Any? {
    return element.parseCommitsResponse(context)
}
