/*
 * Serializable role record that may point to a parent role. The arena id doubles as type name,
 * archiving is reported as deletion, and instances compare by identity.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TD_Role(
    val parent: Ref<TD_Role>?,
    override val id: String,
    val name: String,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord {
    override val typeName: String get() = arenaId
    override val optionalName: String? get() = null
    override val isDeleted: Boolean get() = archived
}
