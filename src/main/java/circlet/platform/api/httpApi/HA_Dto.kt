/*
 * Makes each DTO description a record kept in HA_DtoArena: its type name comes from that arena's
 * prefix, and it never reports itself deleted.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A DTO of the HTTP API model: its fields and its place in the type hierarchy.
 */
@ApiSerializable
class HA_Dto(
    override val id: String,
    val name: String,
    val fields: List<HA_Field>,
    val hierarchyRole: HierarchyRole,
    val hierarchyRole2: HierarchyRole2,
    val extends: Ref<HA_Dto>?,
    val implements: List<Ref<HA_Dto>>,
    val inheritors: List<Ref<HA_Dto>>,
    val description: HA_Description?,
    val deprecation: HA_Deprecation?,
    val experimental: HA_Experimental?,
    val record: Boolean,
    val featureFlag: String?,
    val onPremiseVersion: String?
) : ARecord {
    /**
     * Read from the arena's prefix, so a record and its arena always give the same type name.
     */
    override val typeName: String
        get() = HA_DtoArena.prefix

    /**
     * Always false, so no DTO record is ever marked deleted.
     */
    override val isDeleted: Boolean
        get() = false
}

/**
 * The arena whose prefix every HA_Dto returns as its type name.
 */
object HA_DtoArena : Arena<HA_Dto> {
    override val prefix: String
        get() = "ha-dto"
}
