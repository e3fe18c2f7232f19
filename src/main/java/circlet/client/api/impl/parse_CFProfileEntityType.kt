/*
 * Returns the CFProfileEntityType object itself for any input; nothing is read.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFProfileEntityType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_CFProfileEntityType(reader: JsonElement, context: CallContext): CFProfileEntityType {
    return CFProfileEntityType
}
