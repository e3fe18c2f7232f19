package circlet.client.api.impl

import circlet.client.api.RightUpdateDTO
import circlet.common.permissions.RightStatus
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads a list of right updates in array order: each a right code and the status, by its enum
 * name, as ApplicationRightsProxy writes them.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun parseRightUpdateList(json: JsonElement, context: CallContext): List<RightUpdateDTO> =
    (json as JsonArray).elements().map {
        RightUpdateDTO(
            rightCode = getElement("rightCode", it)!!.asValue().asText(),
            status = RightStatus.valueOf(getElement("status", it)!!.asValue().asText())
        )
    }
