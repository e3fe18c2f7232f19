/*
 * Builds a DtoWithKOptions from a JSON object, reading each field by key and passing all five to
 * the constructor in the order read. optString and the two nullable options go through helpers,
 * while optStringCompat is assembled here from its nested object.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.compat.DtoWithKOptions
import circlet.client.api.impl.parse_KOption_String
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.get

suspend fun parse_DtoWithKOptions(element: JsonElement, context: CallContext): DtoWithKOptions {
    val id = (CommonHelpers.getJsonElement(element, "id") as JsonValue).asText()
    val optString = parse_KOption_String(CommonHelpers.getJsonElement(element, "optString"))

    val optNullableString = CommonHelpers.getJsonElement(element, "optNullableString").upcast<String?>()

    val rootOptStringCompat = CommonHelpers.getJsonElement(element, "optStringCompat") as JsonObject
    // hasValue is required: the !! throws when the key is absent.
    val optStringCompatHasValue = (get("hasValue", rootOptStringCompat)!! as JsonValue).asBoolean()
    // A missing value key leaves null, so {"hasValue":true} gives an option holding null.
    val optStringCompatValue = (get("value", rootOptStringCompat) as JsonValue?)?.asText()
    val optStringCompat: KOption<String?> = KOption(optStringCompatValue, optStringCompatHasValue)

    val optNullableStringCompat = CommonHelpers.getJsonElement(element, "optNullableStringCompat").upcast<String?>()

    return DtoWithKOptions(id, optString, optNullableString, optStringCompat, optNullableStringCompat)
}
