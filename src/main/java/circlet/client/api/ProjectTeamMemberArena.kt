/*
 * Declares a plain Arena, not an ExtArena, for ProjectTeamMemberRecord values, with prefix
 * "mbr-prj-tm".
 */
package circlet.client.api

import circlet.platform.api.Arena

object ProjectTeamMemberArena : Arena<ProjectTeamMemberRecord> {
    override val prefix: String get() = "mbr-prj-tm"

    override val isSingle: Boolean = true
}
