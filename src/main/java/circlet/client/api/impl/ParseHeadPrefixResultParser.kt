/*
 * Adapts parseHeadPrefixElement to the parser signature the service call expects, and ignores the
 * call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseHeadPrefixResultParser() : suspend (JsonElement, CallContext) -> Unit? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Unit? {
        return parseHeadPrefixElement(p1)
    }
}
