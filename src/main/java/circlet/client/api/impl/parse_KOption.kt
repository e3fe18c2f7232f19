/*
 * Turns JSON into KOption values of string, boolean and time zone, and reads two enums from their
 * constant names. Each option parser reads the required "hasValue" flag and the optional "value"
 * separately and then pairs them. Nothing checks that the two agree, so {"hasValue": false,
 * "value": "x"} still keeps "x".
 */
package circlet.client.api.impl

import circlet.client.api.OrgIndustryDTO
import circlet.client.api.OrgSizeDTO
import circlet.platform.api.ATimeZone
import circlet.platform.api.KOption
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.getElement

/**
 * An option goes as an object with "hasValue" and, when there is one, "value"; a missing "value"
 * gives a null payload.
 */
fun parse_KOption_String(element: JsonElement): KOption<String> {
    val obj = element as JsonObject
    val hasValue = (getElement("hasValue", obj)!! as JsonValue).asBoolean()
    val value = getElement("value", obj)?.let { (it as JsonValue).asText2() }
    return KOption(value, hasValue)
}

fun parse_KOption_Boolean(element: JsonElement): KOption<Boolean> {
    val obj = element as JsonObject
    val hasValue = (getElement("hasValue", obj)!! as JsonValue).asBoolean()
    val value = getElement("value", obj)?.let { (it as JsonValue).asBoolean() }
    return KOption(value, hasValue)
}

fun parse_KOption_Timezone(element: JsonElement): KOption<ATimeZone> {
    val obj = element as JsonObject
    val hasValue = (getElement("hasValue", obj)!! as JsonValue).asBoolean()
    // A time zone value is an object whose required "id" text becomes the ATimeZone. A value that
    // is not an object throws on the cast.
    val value = getElement("value", obj)?.let { ATimeZone((getElement("id", it as JsonObject)!! as JsonValue).asText2()) }
    return KOption(value, hasValue)
}

/**
 * enumValueOf throws IllegalArgumentException when the text matches no constant name exactly,
 * including a difference only in case.
 */
fun parse_OrgSizeDTO(element: JsonElement): OrgSizeDTO = enumValueOf((element as JsonValue).asText2())

fun parse_OrgIndustryDTO(element: JsonElement): OrgIndustryDTO = enumValueOf((element as JsonValue).asText2())
