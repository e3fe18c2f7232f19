/*
 * Stored participant record addressed by id within an arena, holding the project, role, member
 * profile, optional reviewer state and turn flag, and the archive and temporary-id fields that
 * ARecord requires; the type is marked deprecated.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("we use settings as graph now")
data class CodeReviewParticipantRecord(
        override val id: String,
        val projectId: String,
        val role: CodeReviewParticipantRole,
        val profile: Ref<TD_MemberProfile>,
        val reviewerState: ReviewerState?,
        val theirTurn: Boolean?,
        override val archived: Boolean,
        override val temporaryId: String?,
        override val arenaId: String
) : ARecord
