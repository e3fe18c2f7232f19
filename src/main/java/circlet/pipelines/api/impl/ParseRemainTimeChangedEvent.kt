/*
 * Reads the required estimation object from a JSON event and wraps it in a RemainTimeChangedEvent.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.RemainTimeChangedEvent
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getField

suspend fun parse_RemainTimeChangedEvent(json: JsonElement): RemainTimeChangedEvent {
    val obj = json.asObject()
    val estimation = parse_EstimationDTO(getField("estimation", obj)!!)
    // The first constructor argument is always null here; only estimation is taken from the JSON.
    return RemainTimeChangedEvent(null, estimation)
}
