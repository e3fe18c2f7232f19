/*
 * Serializable string-to-Long pairs; the list defaults to null, so an absent list differs from an
 * empty one.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentsStats(
    val stats: List<Pair<String, Long>>? = null,
)
