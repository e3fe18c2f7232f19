package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_PermanentToken
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads the createPermanentToken reply of an application, a pair written as "first" (the token
 * text, returned only here) and "second" (the new token's record).
 */
suspend fun parseCreatedPermanentToken(reader: JsonElement, context: CallContext): Pair<String, ES_PermanentToken> {
    val json = reader.asObject()
    val token = getElement("first", json)!!.asValue().asText()
    val record = context.registry.deserialize<ES_PermanentToken>(getElement("second", json)!!.asObject(), context, "ES_PermanentToken")!!
    return token to record
}
