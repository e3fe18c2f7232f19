/*
 * Describes an HTTP API resource as an ARecord, with its path, display names, optional parent
 * reference and its endpoints.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class HA_Resource(
    override val id: String,
    override val arenaId: String,
    val path: HA_Path,
    val displaySingular: String,
    val displayPlural: String,
    val parent: Ref<HA_Resource>?,
    val endpoints: List<HA_Endpoint>
) : ARecord {
    override val optionalName: String?
        get() = null

    /**
     * The type name is the arenaId this record was built with, so it has no fixed value.
     */
    override val typeName: String
        get() = arenaId

    /**
     * Always reports not deleted, whatever the record holds.
     */
    override val isDeleted: Boolean
        get() = false
}
