/*
 * Builds SNotificationFilter from a required selector string and a value mapped to a
 * NotificationFilter constant through valueOf.
 */
package circlet.client.api.impl

import circlet.client.api.NotificationFilter
import circlet.client.api.SNotificationFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SNotificationFilter(reader: JsonElement, context: CallContext): SNotificationFilter {
    val json = reader as JsonObject
    // The match is exact and case-sensitive, so unknown or differently cased text throws
    // IllegalArgumentException.
    return SNotificationFilter(
        selector = getElement("selector", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { NotificationFilter.valueOf(it.asValue().asText()) }
    )
}
