/*
 * Adapts parseLoadElement to the callback shape that callWithResult takes, forwarding both the
 * JSON element and the call context.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2CompatProxyLoadElementResult {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseLoadElement(element, context)
    }
}
