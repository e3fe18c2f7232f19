/*
 * Builds a RemainTimeDTO from a required long remainedTime and a required estimation object, which
 * parseEstimationDTO converts.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.RemainTimeDTO
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.getField

suspend fun parse_RemainTimeDTO(json: JsonElement): RemainTimeDTO {
    val obj = json.asObject()
    // Throws if remainedTime is missing or is not a primitive JsonValue.
    val remainedTime = (getField("remainedTime", obj)!! as JsonValue).asLong()
    val estimation = parseEstimationDTO(getField("estimation", obj)!!)
    return RemainTimeDTO(remainedTime, estimation)
}
