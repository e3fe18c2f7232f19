/*
 * Decodes starred topics by passing the JSON element to parseStringList; the call context is
 * ignored.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StarredTopicsElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parseStringList(element)
}
