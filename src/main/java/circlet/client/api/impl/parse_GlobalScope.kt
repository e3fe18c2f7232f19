/*
 * Returns the GlobalScope object whatever JSON or context it is given.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.GlobalScope
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_GlobalScope(reader: JsonElement, context: CallContext): GlobalScope {
    return GlobalScope
}
