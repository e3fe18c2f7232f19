/*
 * Reads one HA_Model record through parseRecord under the type name "HA_Model", returning it as a
 * nullable value.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Model
import runtime.json.JsonElement

suspend fun parseModel(json: JsonElement, context: CallContext): HA_Model? =
    parseRecord<HA_Model>(json, context, "HA_Model")
