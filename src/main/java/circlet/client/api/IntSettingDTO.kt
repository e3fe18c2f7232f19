/*
 * Wraps a single Int as the value of a generic setting.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@ApiSerializable
public data class IntSettingDTO(public override val value: Int) : SettingGeneric<Int>
