/*
 * Parses an updated personal custom subscription reply through the same parseSubscription call
 * with this call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun CallContext.updatePersonalCustomSubscriptionParser(node: JsonElement): Any? {
    return parseSubscription(node, this)
}
