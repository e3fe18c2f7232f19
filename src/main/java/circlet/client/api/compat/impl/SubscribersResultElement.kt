/*
 * Response parser for the subscribers call: passes the element and call context to
 * parseBatchRecord unchanged.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SubscribersResultElement {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parseBatchRecord(element, context)
}
