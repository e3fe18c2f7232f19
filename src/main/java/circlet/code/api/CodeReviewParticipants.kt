/*
 * Models the participant record stored as an extension of a code review record, keeping a nullable
 * participant list beside reviewer, author and watcher reference lists that are deprecated for the
 * HTTP API.
 */
package circlet.code.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewParticipants(override val id: String, @NotHttpApi val projectId : String, val participants: List<CodeReviewParticipant>?, @HttpApiDeprecated val reviewers: List<Ref<CodeReviewParticipantRecord>>, @HttpApiDeprecated val authors: List<Ref<CodeReviewParticipantRecord>>, @HttpApiDeprecated val watchers: List<Ref<CodeReviewParticipantRecord>>, override val arenaId: String) : ExtRecord<CodeReviewRecord> {
    /**
     * It has no name and is never reported as deleted.
     */
    override val optionalName: String? get() = null
    override val isDeleted: Boolean get() = false
}
