/*
 * Deprecated extension arena for OrganizationContactsRecord under the prefix ContactsOrg, with
 * OrgArena as its parent. Like its parent, it reports isSingle as true through the constant
 * fullLoadEnabled. It leaves partition validation and load mode to the interface defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

@Deprecated("New api is available, please migrate")
object OrgContactsArena : ExtArena<OrganizationContactsRecord> {
    override val prefix: String = "ContactsOrg"
    override val parent: Arena<*>
        get() = OrgArena

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = fullLoadEnabled

    val fullLoadEnabled: Boolean = true

    override val fullLoadMode: ArenaFullLoadMode get() = super.fullLoadMode
}
