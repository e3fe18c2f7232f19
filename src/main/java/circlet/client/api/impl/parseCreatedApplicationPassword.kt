package circlet.client.api.impl

import circlet.client.api.auth.twoFA.ES_ApplicationPassword
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads the createApplicationPassword reply, a pair written as "first" (the new password record)
 * and "second" (its secret, returned only here).
 */
suspend fun parseCreatedApplicationPassword(reader: JsonElement, context: CallContext): Pair<ES_ApplicationPassword, String> {
    val json = reader.asObject()
    val password = parseRecord<ES_ApplicationPassword>(getElement("first", json)!!, context, "ES_ApplicationPassword")
    val secret = getElement("second", json)!!.asValue().asText()
    return password to secret
}
