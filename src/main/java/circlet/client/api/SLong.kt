/*
 * Keeps a Long value under a selector string as an obsolete setting, serializable for the API for
 * backward compatibility.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("This class is only for backward compatibility and should not be used anymore.")
data class SLong(override val selector: String, override val value: Long) : ObsoleteSetting, SettingGeneric<Long>
