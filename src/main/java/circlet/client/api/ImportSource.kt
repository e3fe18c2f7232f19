/*
 * Holds one import source record: its id, the importer principal, its name and the arena it
 * belongs to.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class ImportSource(
    public override val id: String,
    public override val archived: Boolean,
    public val importer: CPrincipal,
    public val name: String,
    public override val arenaId: String
) : ARecord {
    public override val optionalName: String?
        get() = null

    /**
     * The type name is the arena id, not a fixed label.
     */
    public override val typeName: String
        get() = arenaId

    /**
     * Deletion is read straight from the archived flag.
     */
    public override val isDeleted: Boolean
        get() = archived
}
