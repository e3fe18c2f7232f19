/*
 * Singleton arena of StarRecord values under the prefix star, which starKey joins with kind
 * values. It is not single and allows semi full loads.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object StarArena : Arena<StarRecord> {
    override val prefix: String = "star"

    override val isSingle: Boolean get() {
        return false
    }

    override val fullLoadMode: ArenaFullLoadMode get() {
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }

    override fun validatePartition(partitionId: String) {
        super.validatePartition(partitionId)
    }
}
