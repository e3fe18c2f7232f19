/*
 * Parses a JSON element into PropagatedCodeDiscussion values with parseValues, using the caller's
 * context. The class holds no state.
 */
package circlet.code.api.impl

import circlet.code.api.PropagatedCodeDiscussion
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MergeRequestDiscussionsInitial {
    suspend fun run(element: JsonElement, context: CallContext): Any? {
        return parseValues<PropagatedCodeDiscussion>(element, context)
    }
}
