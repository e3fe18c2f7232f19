/*
 * Builds ProfileProjectSidebarSettings with arenaId first and id second, unlike records taking id
 * first, plus an empty list, nulls and a true flag.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileProjectSidebarSettings
import circlet.platform.api.CallContext

internal class ProfileProjectSidebarSettingsTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return ProfileProjectSidebarSettings(arenaId, id, emptyList(), null, true, null)
    }
}
