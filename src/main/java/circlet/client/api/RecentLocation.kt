/*
 * A serializable entry for a recently visited location, identified by its key.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.GeneratePublicJsonifyFunction
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@GeneratePublicJsonifyFunction
@IgnoreTrackingInApiFlagTest
class RecentLocation(val key: String, val etag: Long, val details: GoToEverythingItemDetails) {

    /**
     * Equality and hash use key only, so entries sharing a key but differing in etag or details
     * are equal; any non-RecentLocation gives false.
     */
    override fun equals(other: Any?): Boolean = (other as? RecentLocation)?.let { key == it.key } ?: false
    override fun hashCode(): Int = key.hashCode()
    override fun toString(): String = "RecentLocation(key=$key, etag=$etag, details=$details)"
}
