/*
 * Forwards the JSON element and call context unchanged to parseBatch and returns its result, like
 * the other result elements.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BoardsProxyProjectSprintsInternalResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? = parseBatch(p1, p2)
}
