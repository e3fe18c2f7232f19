/*
 * Adapts parseHeads to the parser signature, forwarding the element and context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun headsParser(element: JsonElement, context: CallContext): List<BranchMeta> {
    return parseHeads(element, context)
}
