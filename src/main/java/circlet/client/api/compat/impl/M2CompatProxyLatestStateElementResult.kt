/*
 * Adapts parseLatestStateElement to the element-and-context callback shape that callWithResult
 * takes; the context is not passed on.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2CompatProxyLatestStateElementResult {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseLatestStateElement(element)
    }
}
