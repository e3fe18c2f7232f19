/*
 * Decodes starred teams with parseTeams, imported from the compat impl package, passing both the
 * element and the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.compat.impl.parseTeams

internal class StarredTeamsElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parseTeams(element, context)
}
