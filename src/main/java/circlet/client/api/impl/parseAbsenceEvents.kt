/*
 * Reads absence events as a nullable array by handing the JSON to parseRecordArray under the class
 * name "AbsenceEvent".
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseAbsenceEvents(json: JsonElement, context: CallContext): Array<AbsenceEvent>? =
    parseRecordArray<AbsenceEvent>(json, context, "AbsenceEvent")
