/*
 * Builds RawFileContent from a JSON object by reading its text and name fields as strings. Unlike
 * the parsers above, it is a plain function rather than a suspend one.
 */
package circlet.client.api.impl

import circlet.client.api.RawFileContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

public fun rawFileContentParser(element: JsonElement, context: CallContext): RawFileContent {
    return run __JsonObject_15@{
        val om = objectMapper
        val obj = element as JsonObject
        val text: String;
        run __text_28@{
            // A missing field fails at the !! and a non-value element fails the JsonValue cast, so
            // both fields are required.
            val __field15 = getElement("text", obj)!!
            text = run __cast_28@{ asText2(__field15 as JsonValue) }
        }
        val name: String;
        run __name_28@{
            val __field15 = getElement("name", obj)!!
            name = run __cast_28@{ asText2(__field15 as JsonValue) }
        }
        RawFileContent(text = text, name = name)
    }
}
