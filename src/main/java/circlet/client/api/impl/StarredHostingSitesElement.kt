/*
 * Element decoder for starred hosting sites: passes the JSON element to parseStringList and leaves
 * the call context unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StarredHostingSitesElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parseStringList(element)
}
