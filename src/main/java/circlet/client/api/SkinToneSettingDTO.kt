/*
 * Wraps a SkinTone as a SettingGeneric value, so it can be stored through setSetting like other
 * settings.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.SkinTone
import platform.common.SpaceOnPremiseVersions

@ApiSerializable
@ApiFlagAnnotation
data class SkinToneSettingDTO(override val value: SkinTone) : SettingGeneric<SkinTone>
