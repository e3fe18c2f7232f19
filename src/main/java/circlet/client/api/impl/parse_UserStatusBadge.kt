/*
 * Rebuilds a user status badge from a JSON object. parse_UserStatusBadge reads the user id and
 * hands the optional system and custom parts to parse_UserStatusData and parse_UserCustomStatus,
 * and parse_UserStatusData in turn calls parse_UserStatusIcon and parse_UserStatusDuration. The
 * functions share no state and take no call context, so none of them is suspend. Keys read with !!
 * are required and throw when missing, while keys read with ?.let become null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventKind
import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDateValue
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// User status badges are plain nested objects that no registry list names; their sealed parts
// (icon, duration) carry "className", the subclass's simple name. Date-times travel as epoch
// milliseconds and dates as ISO text, as the other readers read them.

fun parse_UserStatusBadge(reader: JsonElement): UserStatusBadge {
    // Throws ClassCastException when the element is not an object; each reader in this file starts
    // with the same cast before it reads any field.
    val json = reader as JsonObject
    return UserStatusBadge(
        userId = getElement("userId", json)!!.asValue().asText2(),
        system = getElement("system", json)?.let { parse_UserStatusData(it) },
        custom = getElement("custom", json)?.let { parse_UserCustomStatus(it) }
    )
}

fun parse_UserStatusData(reader: JsonElement): UserStatusData {
    val json = reader as JsonObject
    // eventKind is matched by exact constant name through enumValueOf, which throws
    // IllegalArgumentException for a name that matches no constant, while a missing key leaves it
    // null.
    return UserStatusData(
        name = getElement("name", json)?.let { it.asValue().asText2() },
        icon = getElement("icon", json)!!.let { parse_UserStatusIcon(it) },
        available = getElement("available", json)!!.asValue().asBoolean(),
        duration = getElement("duration", json)?.let { parse_UserStatusDuration(it) },
        eventKind = getElement("eventKind", json)?.let { enumValueOf<CalendarEventKind>(it.asValue().asText2()) }
    )
}

fun parse_UserStatusIcon(reader: JsonElement): UserStatusIcon {
    val json = reader as JsonObject
    // A missing className gets its own error, separate from an unrecognized one; "Icon" is the
    // only known name, and it requires a name key.
    return when (val className = getElement("className", json)?.asValue()?.asText2()) {
        "Icon" -> UserStatusIcon.Icon(getElement("name", json)!!.asValue().asText2())
        null -> error("Class name is not found")
        else -> error("Class name is not recognized: $className")
    }
}

fun parse_UserStatusDuration(reader: JsonElement): UserStatusDuration {
    val json = reader as JsonObject
    // Time reads numbers as epoch milliseconds and Days reads date values; in both, since may be
    // absent and becomes null while till must be present, so {"className":"Time","till":N} gives a
    // Time whose since is null.
    return when (val className = getElement("className", json)?.asValue()?.asText2()) {
        "Time" -> UserStatusDuration.Time(
            since = getElement("since", json)?.let { it.asLong().toKotlinXDateTime() },
            till = getElement("till", json)!!.asLong().toKotlinXDateTime()
        )
        "Days" -> UserStatusDuration.Days(
            since = getElement("since", json)?.let { it.asDateValue().toKotlinXDate() },
            till = getElement("till", json)!!.asDateValue().toKotlinXDate()
        )
        null -> error("Class name is not found")
        else -> error("Class name is not recognized: $className")
    }
}

fun parse_UserCustomStatus(reader: JsonElement): UserCustomStatus {
    val json = reader as JsonObject
    return UserCustomStatus(
        available = getElement("available", json)!!.asValue().asBoolean(),
        till = getElement("till", json)!!.asLong().toKotlinXDateTime(),
        customName = getElement("customName", json)?.let { it.asValue().asText2() }
    )
}
