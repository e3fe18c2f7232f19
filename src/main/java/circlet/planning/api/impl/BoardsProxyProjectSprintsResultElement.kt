/*
 * Serves as the projectSprints parser; it forwards the response element and call context to
 * parseBatch and returns its untyped result.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BoardsProxyProjectSprintsResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? = parseBatch(p1, p2)
}
