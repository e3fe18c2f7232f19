/*
 * Serializable issue status record. Through its ARecord contract an archived status counts as
 * deleted, the arena id serves as the type name, and no optional name is given.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class IssueStatus(
    override val id: String,
    public override val archived : Boolean,
    public val name : String,
    public val resolved: Boolean,
    public val color : String,
    public override val arenaId : String
) : ARecord {
    override val optionalName: String?
        get() = null

    override val typeName: String
        get() = arenaId

    override val isDeleted: Boolean
        get() = archived
}
