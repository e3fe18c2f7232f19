/*
 * Returns a fresh BillingFeed for any input, reading neither the JSON nor the context.
 */
package circlet.client.api.impl

import circlet.client.api.BillingFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_BillingFeed(reader: JsonElement, context: CallContext): BillingFeed {
    return BillingFeed()
}
