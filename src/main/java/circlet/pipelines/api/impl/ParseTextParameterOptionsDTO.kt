/*
 * Wraps the required options object, parsed by parse_ParameterOptionsDTO, in a
 * TextParameterOptionsDTO; a missing options key throws.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.TextParameterOptionsDTO
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getField

suspend fun parse_TextParameterOptionsDTO(json: JsonElement): TextParameterOptionsDTO {
    val obj = json.asObject()
    val options = parse_ParameterOptionsDTO(getField("options", obj)!!)
    return TextParameterOptionsDTO(options)
}
