/*
 * Builds an ImportMessage by giving the whole JSON object to the context registry without naming a
 * type.
 */
package circlet.client.api.impl

import circlet.client.api.ImportMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseImportMessage(reader: JsonElement, context: CallContext): ImportMessage {
    // asObject requires a JSON object, and the !! turns a null registry result into a
    // NullPointerException.
    return context.registry.deserialize<ImportMessage>(reader.asObject(), context)!!
}
