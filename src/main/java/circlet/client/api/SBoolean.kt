/*
 * Keeps a Boolean value under a selector string as a deprecated, obsolete setting.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
data class SBoolean(override val selector: String, override val value: Boolean) : ObsoleteSetting, SettingGeneric<Boolean>
