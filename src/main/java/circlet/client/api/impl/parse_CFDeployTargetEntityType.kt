/*
 * Returns the CFDeployTargetEntityType object itself for any input, without reading the JSON or
 * the context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFDeployTargetEntityType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_CFDeployTargetEntityType(reader: JsonElement, context: CallContext): CFDeployTargetEntityType {
    return CFDeployTargetEntityType
}
