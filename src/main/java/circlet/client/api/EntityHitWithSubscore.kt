/*
 * Serializable hit-details type that adds a Long subscore to EntityHitDetails.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface EntityHitWithSubscore : EntityHitDetails {
    val subscore: Long
}
