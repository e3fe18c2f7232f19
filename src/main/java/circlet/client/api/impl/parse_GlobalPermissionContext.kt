/*
 * Returns the GlobalPermissionContext object for any input, reading neither the JSON nor the call
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_GlobalPermissionContext(reader: JsonElement, context: CallContext): GlobalPermissionContext {
    return GlobalPermissionContext
}
