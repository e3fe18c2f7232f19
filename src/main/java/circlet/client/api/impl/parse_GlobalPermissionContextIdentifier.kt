/*
 * Returns the GlobalPermissionContextIdentifier object for any input, reading neither the JSON nor
 * the call context.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_GlobalPermissionContextIdentifier(reader: JsonElement, context: CallContext): GlobalPermissionContextIdentifier {
    return GlobalPermissionContextIdentifier
}
