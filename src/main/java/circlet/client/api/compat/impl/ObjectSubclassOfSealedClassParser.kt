/*
 * Turns a JSON object into a WithObject based on its "className" text. "ObjectDescender" yields
 * the singleton object, and "ClassDescender" builds a new instance from the "data" text.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.WithObject
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

internal suspend fun objectSubclassOfSealedClassParser(__c: JsonElement, __ctx: CallContext): WithObject {
    val json = __c as JsonObject
    return when(getElement("className", json)?.let { asText(it as JsonValue) }) {
        /* ObjectDescender */ "ObjectDescender" -> {
            WithObject.ObjectDescender
        }
        /* ClassDescender */ "ClassDescender" -> {
            // A missing "data" element throws at the !! before any instance is made.
            val data = asText(getElement("data", json)!! as JsonValue)
            WithObject.ClassDescender(data)
        }
        // A missing className and an unrecognised one both end in error, each with its own
        // message.
        null -> { error("Class name is not found") }
        else -> { error("Class name is not recognized") }
    }
}
