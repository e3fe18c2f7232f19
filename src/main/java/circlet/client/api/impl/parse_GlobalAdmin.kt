/*
 * Maps any input to the GlobalRole.GlobalAdmin object without reading the JSON or the context.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_GlobalAdmin(reader: JsonElement, context: CallContext): GlobalRole.GlobalAdmin {
    return GlobalRole.GlobalAdmin
}
