/*
 * Serializable wrapper around a list of rights given as plain strings.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GlobalRights(
    val rights: List<String>
)
