package circlet.client.api.compat.impl

import circlet.client.api.AvatarCropSquare
import circlet.platform.api.KOption
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.getElement

suspend fun parse_KOption_AvatarCropSquareNullable(element: JsonElement): KOption<AvatarCropSquare?> {
    val obj = element as JsonObject
    val avatarCropSquare = getElement("value", obj)?.parseAvatarCropSquare()
    // The flag is read from "hasValue", as the other option parsers read it.
    return KOption(avatarCropSquare, (getElement("hasValue", obj)!! as JsonValue).asBoolean())
}
