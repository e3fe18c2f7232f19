/*
 * Extension arena holding team membership records under the "team-memberships" prefix, with
 * TeamArena as its parent. It allows semi-full loads and keeps the inherited partition check
 * unchanged.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object TeamMembershipsArena: ExtArena<TeamMembershipsRecord> {
    override val prefix: String get() = "team-memberships"
    override val isSingle: Boolean get() = true
    override fun validatePartition(arenaId: String) = super.validatePartition(arenaId)
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
    override val parent: Arena<*> get() = TeamArena
}
