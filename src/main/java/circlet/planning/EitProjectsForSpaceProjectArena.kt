/*
 * Declares the non-single arena for EitProjectsForSpaceProject records, with a fixed prefix and
 * ProjectArena as its parent.
 */
package circlet.planning

import circlet.client.api.ProjectArena
import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object EitProjectsForSpaceProjectArena : ExtArena<EitProjectsForSpaceProject> {
    /**
     * Every read of prefix returns this constant.
     */
    private const val arenaPrefix = "space-prj-to-ext-prjs_"

    override val isSingle: Boolean
        get() = false

    override val prefix: String get() {
        return arenaPrefix
    }

    override val parent: Arena<*>
        get() = ProjectArena
}
