/*
 * Arena of IssueInSwimlaneRecord entries under the "brd-iis_" prefix, with no parent arena
 * declared. Full loading is ALLOWED and isSingle is false.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object IssueInSwimlaneArena : Arena<IssueInSwimlaneRecord> {
    override val prefix: String = "brd-iis_"
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.ALLOWED
    override val isSingle: Boolean
        get() = false
}
