/*
 * Holds one import transaction record: the importer, the external source name as a string, and
 * when the import happened as a date-time value.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class ImportTransactionRecord(
    public override val id: String,
    public override val archived: Boolean,
    public val importer: CPrincipal,
    public val externalSource: String,
    public val imported: KotlinXDateTimeImpl,
    public override val arenaId: String
) : ARecord {
    /**
     * As with import sources, the optional name is always null, the type name is the arena id, and
     * deletion mirrors archived.
     */
    public override val optionalName: String?
        get() = null

    public override val typeName: String
        get() = arenaId

    public override val isDeleted: Boolean
        get() = archived
}
