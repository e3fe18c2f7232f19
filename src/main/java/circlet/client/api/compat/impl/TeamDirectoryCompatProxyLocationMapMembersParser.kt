/*
 * Wraps parseLocationMembers as a callable object, so an instance can be invoked with JSON and a
 * call context like a function.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TeamDirectoryCompatProxyLocationMapMembersParser(
    
) {
    suspend operator fun invoke(
        json: JsonElement, 
        ctx: CallContext
    ): Any? {
        return parseLocationMembers(json, ctx)
    }
}
