/*
 * Returns the LightGuestType object for any input; the JSON and context go unread.
 */
package circlet.client.api.impl

import circlet.client.api.td.LightGuestType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_LightGuestType(reader: JsonElement, context: CallContext): LightGuestType {
    return LightGuestType
}
