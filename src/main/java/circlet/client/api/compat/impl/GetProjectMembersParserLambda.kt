/*
 * Parses the getProjectMembers reply for GetProjectMembersResultLambda by passing the JSON element
 * and call context to parseBatch, returning its result unchanged.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class GetProjectMembersParserLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseBatch(element, context)
    }
}
