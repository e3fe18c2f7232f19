/*
 * Reads an FTSEntitySearchField from a JSON object with required entityKey, key and displayName
 * text and an optional placeholder.
 */
package circlet.client.api.impl

import circlet.client.api.search.FTSEntitySearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_FTSEntitySearchField(reader: JsonElement, context: CallContext): FTSEntitySearchField {
    val json = reader as JsonObject
    // Only placeholder may be absent, and then it becomes null. The others throw at !! when
    // missing.
    return FTSEntitySearchField(
        entityKey = getElement("entityKey", json)!!.let { it.asValue().asText() },
        key = getElement("key", json)!!.let { it.asValue().asText() },
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        placeholder = getElement("placeholder", json)?.let { it.asValue().asText() }
    )
}
