/*
 * Parses an updated channel subscription reply by passing it to parseSubscription with this call
 * context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun CallContext.updateChannelSubscriptionParser(node: JsonElement): Any? {
    return parseSubscription(node, this)
}
