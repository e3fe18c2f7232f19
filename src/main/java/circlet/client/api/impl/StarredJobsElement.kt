/*
 * Decodes starred jobs by passing the JSON element to parseStringList; the call context goes
 * unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StarredJobsElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parseStringList(element)
}
