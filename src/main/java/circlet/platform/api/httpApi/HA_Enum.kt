/*
 * Makes each enum description a record of HA_EnumArena, whose prefix supplies its type name; an
 * enum record never reports itself deleted.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.serialization.ApiSerializable

/**
 * An enum of the HTTP API model with its value names.
 */
@ApiSerializable
class HA_Enum(
    override val id: String,
    val name: String,
    val values: List<String>,
    val deprecation: HA_Deprecation?,
    val experimental: HA_Experimental?
) : ARecord {
    /**
     * Read from the arena, so the two never disagree.
     */
    override val typeName: String
        get() = HA_EnumArena.prefix

    override val isDeleted: Boolean
        get() = false
}

object HA_EnumArena : Arena<HA_Enum> {
    override val prefix: String
        get() = "ha-enum"
}
