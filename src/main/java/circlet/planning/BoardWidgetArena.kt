/*
 * Declares a single-record extension arena for board widgets, nested under BoardArena with the
 * prefix "brd-wdg".
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object BoardWidgetArena : ExtArena<BoardWidgetRecord> {
    override val parent: Arena<*> get() = BoardArena

    override val prefix: String
        get() = "brd-wdg"
    override val isSingle: Boolean
        get() = true
}
