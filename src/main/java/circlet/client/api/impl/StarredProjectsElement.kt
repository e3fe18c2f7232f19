/*
 * Decodes starred projects by passing the JSON element and the call context to parseProjects.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StarredProjectsElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parseProjects(element, context)
}
