/*
 * Reads a HintSetting from a JSON object, with the since date converted through asDateValue and
 * toKotlinXDate.
 */
package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parseHintSetting(reader: JsonElement, context: CallContext): HintSetting {
    val json = reader as JsonObject
    // id and enabled must be present, and enabled must be a JSON boolean. A missing title or since
    // stays null rather than failing.
    return HintSetting(
        id = getElement("id", json)!!.asValue().asText2(),
        title = getElement("title", json)?.let { it.asValue().asText2() },
        enabled = getElement("enabled", json)!!.asValue().asBoolean(),
        since = getElement("since", json)?.let { it.asDateValue().toKotlinXDate() }
    )
}
