/*
 * Serializable setting that carries a single Boolean value as a SettingGeneric.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable @ApiFlagAnnotation
data class BooleanSettingDTO(override val value: Boolean) : SettingGeneric<Boolean>
