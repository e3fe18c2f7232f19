/*
 * Describes the arena that holds emoji reaction records, keyed by the prefix "era" and not single.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object EmojiReactionArena : Arena<EmojiReactionRecord> {
    override val prefix: String = "era"
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode
        get() {
            super.fullLoadMode
            // Full loading is reported as SEMI_ALLOWED, whatever the inherited default is.
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
