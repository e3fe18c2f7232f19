/*
 * Response parser that passes the element and call context to parseBatchRecord and returns its
 * result untyped.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscribersHttpResultElement {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parseBatchRecord(element, context)
}
