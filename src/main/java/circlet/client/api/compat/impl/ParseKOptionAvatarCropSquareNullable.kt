package circlet.client.api.compat.impl

import circlet.client.api.AvatarCropSquare
import circlet.platform.api.KOption
import runtime.json.JsonElement

suspend fun parse_KOption_AvatarCropSquareNullable(element: JsonElement): KOption<AvatarCropSquare?> {
    val avatarCropSquare = element.parseAvatarCropSquare()
    // The flag is always false here, whatever the parsed square holds.
    return KOption(avatarCropSquare, false)
}
