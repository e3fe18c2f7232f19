/*
 * Builds ProfileNavBarProjects with arenaId first and id second, then an empty list, true and
 * null; the context is not read.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileNavBarProjects
import circlet.platform.api.CallContext

object ProfileNavBarProjectsTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ProfileNavBarProjects(arenaId, id, listOf(), true, null)
    }
}
