/*
 * Builds SM2NotificationType from a required selector string and a value mapped to an
 * M2EmailNotificationType constant by its exact name.
 */
package circlet.client.api.impl

import circlet.client.api.M2EmailNotificationType
import circlet.client.api.SM2NotificationType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SM2NotificationType(reader: JsonElement, context: CallContext): SM2NotificationType {
    val json = reader as JsonObject
    // Text that names no constant makes valueOf throw IllegalArgumentException; there is no
    // fallback value.
    return SM2NotificationType(
        selector = getElement("selector", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { M2EmailNotificationType.valueOf(it.asValue().asText()) }
    )
}
