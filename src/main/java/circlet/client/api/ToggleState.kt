/*
 * Serializable pair of a key and whether that key is enabled.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ToggleState(val key: String, val isEnabled: Boolean)
