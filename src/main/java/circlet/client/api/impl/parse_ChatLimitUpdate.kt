/*
 * Reads a ChatLimitUpdate whose required "limit" is a long number converted with
 * toKotlinXDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.ChatLimitUpdate
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_ChatLimitUpdate(reader: JsonElement, context: CallContext): ChatLimitUpdate {
    val json = reader as JsonObject
    // Unlike the text fields elsewhere, "limit" is read with asLong on the element itself, with no
    // asValue step.
    return ChatLimitUpdate(
        limit = getElement("limit", json)!!.let { it.asLong().toKotlinXDateTime() }
    )
}
