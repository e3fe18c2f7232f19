/*
 * A singleton arena descriptor for discussion records, keyed by the codeDiscussion_ prefix, with
 * semi-allowed full loads and multiple records.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object CodeDiscussionArena: Arena<CodeDiscussionRecord> {
    override val prefix: String get() = "codeDiscussion_"

    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED

    override val isSingle: Boolean get() = false
}
