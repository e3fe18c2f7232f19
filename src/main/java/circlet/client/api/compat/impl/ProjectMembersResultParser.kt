/*
 * Wraps parseMembersBatch in a named suspend function object so ProjectMembersResult can pass it
 * to ApiService as the reply parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseMembersBatch
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class ProjectMembersResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(dto: JsonElement, ctx: CallContext): Any? {
        return parseMembersBatch(dto, ctx)
    }
}
