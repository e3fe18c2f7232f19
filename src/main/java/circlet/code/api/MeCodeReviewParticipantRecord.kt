/*
 * Describes a participant's state in one code review as an ARecord keyed by arenaId and id, with
 * Refs to the review, its participants and a pending message counter.
 */
package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Every state field is nullable, and theirTurn defaults to null so callers may omit it.
 */
@ApiSerializable
class MeCodeReviewParticipantRecord(
    override val arenaId: String,
    override val id: String,

    val role: CodeReviewParticipantRole?,
    val isWatching: Boolean?,
    val reviewerState: ReviewerState?,
    val isAssigned: Boolean?,
    val isRequired: Boolean?,
    val review: Ref<CodeReviewRecord>,
    val participants: Ref<CodeReviewParticipants>,
    val pendingCounter: Ref<CodeReviewPendingMessageCounter>,

    override val isDeleted: Boolean,
    override val optionalName: String?,
    val theirTurn: Boolean? = null
) : ARecord
