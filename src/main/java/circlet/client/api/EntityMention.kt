/*
 * Serializable mention spanning length units from position, pointing at link.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EntityMention(
    val position: Int,
    val length: Int,
    val link: String
) {
    companion object
}
