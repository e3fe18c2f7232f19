/*
 * Serializable record holding a connection state and an optional warning; its type name mirrors
 * arenaId, it has no name, and it never reports itself deleted.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalCalendarStateRecord(
    override val arenaId: String,
    val state: ConnectionState,
    val warning: ConnectionStateWarning?
) : ARecord {
    override val optionalName: String?
        get() = null

    override val typeName: String
        get() = arenaId

    override val isDeleted: Boolean
        get() = false
    override val id: String
        get() = ""
}
