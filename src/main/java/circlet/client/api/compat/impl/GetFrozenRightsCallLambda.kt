/*
 * Parses the getFrozenRights reply for GetFrozenRightsResultLambda by passing the JSON element and
 * call context to parseRefPRProject, returning its result unchanged.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRefPRProject
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class GetFrozenRightsCallLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRefPRProject(element, context)
    }
}
