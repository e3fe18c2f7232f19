/*
 * Returns the CFMembershipEntityType object itself for any input, reading neither the JSON nor the
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFMembershipEntityType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_CFMembershipEntityType(reader: JsonElement, context: CallContext): CFMembershipEntityType {
    return CFMembershipEntityType
}
