/*
 * Settings group "emojis" with one skin tone field, starting from SkinTone.None and built through
 * SkinToneSettingDTO.
 */
package circlet.client.api

import platform.common.SkinTone

object EmojisSettings : SettingsDescriptor("emojis") {
    val tone = addField(SkinTone.None, "default", ::SkinToneSettingDTO)
}
