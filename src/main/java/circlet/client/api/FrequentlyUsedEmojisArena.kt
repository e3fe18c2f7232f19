/*
 * Describes the arena that stores frequently used emoji records: its prefix is freq_emojis, full
 * loading is semi-allowed, and the arena holds a single record.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object FrequentlyUsedEmojisArena : Arena<FrequentlyUsedEmojisRecord>{
    override val prefix: String
        get() = "freq_emojis"

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED

    override val isSingle: Boolean
        get() = true
}
