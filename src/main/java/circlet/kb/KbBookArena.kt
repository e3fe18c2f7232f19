package circlet.kb

import circlet.platform.api.Arena

/**
 * Arena for book records; fullLoadAllowed lets the whole arena be loaded at once.
 */
object KbBookArena : Arena<KB_Book> {
    override val fullLoadAllowed: Boolean = true
    override val prefix: String get() = "kbBook-"
}
