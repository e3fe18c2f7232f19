/*
 * Arena descriptor for item reaction records, with a fixed prefix and isSingle always false.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object AllReactionsToItemArena : Arena<AllReactionsToItemRecord> {
    override val prefix: String
        get() = "air"
    override val isSingle: Boolean
        get() = false
}
