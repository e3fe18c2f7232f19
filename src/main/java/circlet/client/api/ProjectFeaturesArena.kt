/*
 * Registers an extension arena for ProjectFeaturesRecord under ProjectArena. It holds more than
 * one record (isSingle is false), uses the "prj-ftrs_" prefix and allows SEMI_ALLOWED full
 * loading.
 */
package circlet.client.api

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ProjectFeaturesArena : ExtArena<ProjectFeaturesRecord> {

    override val parent get() = ProjectArena
    override val isSingle get() = false
    override val prefix get() = "prj-ftrs_"
    override val fullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }
}
