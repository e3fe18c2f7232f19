/*
 * Parses the findJobInProject response element with parseJobDTO, ignoring the call context.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class `JobServiceProxyFindJobInProjectResult11`() : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(it: JsonElement, context: CallContext): Any? = parseJobDTO(it)
}
