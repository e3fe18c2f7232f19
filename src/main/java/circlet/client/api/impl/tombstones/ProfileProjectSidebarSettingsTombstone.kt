/*
 * Builds a placeholder ProfileProjectSidebarSettings. Unlike most tombstones here, the constructor
 * takes arenaId before id, followed by an empty list, nulls and true.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileProjectSidebarSettings
import circlet.platform.api.CallContext

object ProfileProjectSidebarSettingsTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProfileProjectSidebarSettings(
            arenaId,
            id,
            emptyList(),
            null, true, null
        )
}
