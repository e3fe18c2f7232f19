package circlet.kb

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

/**
 * Arena for book records; its full load mode lets the whole arena be loaded at once.
 */
object KbBookArena : Arena<KB_Book> {
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.ALLOWED
    override val prefix: String get() = "kbBook-"
}
