/*
 * Records whether one item of a given kind is starred. The optional name reuses temporaryId, the
 * type name reuses arenaId, and isDeleted is always false.
 */
package circlet.client.api

import circlet.common.star.StarredItemKind
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StarRecord(
        override val id: String,
        val kind: StarredItemKind,
        val starred: Boolean,
        override val temporaryId: String?,
        override val arenaId: String) : ARecord {
    override val optionalName: String? get() = temporaryId
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
}
