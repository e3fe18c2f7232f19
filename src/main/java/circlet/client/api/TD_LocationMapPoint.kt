/*
 * A serializable point at x, y on a location map, optionally tied to a member location. A null
 * deletion flag is read as not deleted.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_LocationMapPoint(
    override val id: String,
    val mapId: String?,
    val x: Int,
    val y: Int,
    val created: KDateTime,
    val memberLocation: String?,
    val deletedFlag: Boolean?,
    override val arenaId: String
) : ARecord {
    /**
     * A null deletedFlag becomes false, so isDeleted is never null.
     */
    val deleted = deletedFlag ?: false
    override val isDeleted: Boolean
        get() = deleted

    /**
     * Prints the raw deletedFlag under the label deleted, so a null flag shows as null even though
     * deleted is false.
     */
    override fun toString(): String {
        return "TD_LocationMapPoint(id='$id', mapId=$mapId, x=$x, y=$y, created=$created, memberLocation=$memberLocation, deleted=$deletedFlag)"
    }
}
