/*
 * Arena descriptor for participant records: keys use a fixed prefix, the arena holds more than one
 * record, and full loading is only semi-allowed.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

@Deprecated("we use settings as graph now")
object CodeReviewParticipantArena : Arena<CodeReviewParticipantRecord> {
    override val prefix: String get() = "reviewParticipant_"

    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
