/*
 * Arena for ProfileProjectSidebarSettings that implements Arena directly and, unlike the profile
 * ExtArenas, declares no parent; full-load mode and partition checks use the defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ProfileProjectSidebarSettingsArena : Arena<ProfileProjectSidebarSettings> {

    override val prefix: String = "profile-project-sidebar-settings"

    /**
     * A getter, so enabled is read at call time.
     */
    override val isSingle: Boolean
        get() = enabled

    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode

    override fun validatePartition(arenaId: String) = super.validatePartition(arenaId)

    private val enabled = true
}
