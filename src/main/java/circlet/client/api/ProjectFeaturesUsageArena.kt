/*
 * Registers an extension arena for ProjectFeaturesUsageRecord under ProjectArena. It holds more
 * than one record (isSingle is false), uses the "prj-ftrs-usg_" prefix and allows SEMI_ALLOWED
 * full loading.
 */
package circlet.client.api

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ProjectFeaturesUsageArena : ExtArena<ProjectFeaturesUsageRecord> {

    override val parent get() = ProjectArena
    override val isSingle get() = false
    override val prefix get() = "prj-ftrs-usg_"
    override val fullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }
}
