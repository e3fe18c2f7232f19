/*
 * Declares the arena for the current user's code review participant records under a fixed prefix.
 */
package circlet.code.api

import circlet.platform.api.Arena

object MeCodeReviewParticipantArena : Arena<MeCodeReviewParticipantRecord> {

    override val prefix = "meCRParticipant_"
}
