/*
 * Returns the GlobalPermissionTarget object for any input, reading neither the JSON nor the call
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalPermissionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_GlobalPermissionTarget(reader: JsonElement, context: CallContext): GlobalPermissionTarget {
    return GlobalPermissionTarget
}
