/*
 * Reads a JSON list of HA_Field records through parseRecordList, naming the type for the registry.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Field
import runtime.json.JsonElement

suspend fun parseHaField(json: JsonElement, context: CallContext): List<HA_Field> =
    parseRecordList<HA_Field>(json, context, "HA_Field")
