/*
 * Extension record holding a discussion counter for one code review, with the owning project id
 * kept out of the HTTP API.
 */
package circlet.code.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDiscussionCounter(
    override val id: String,
    @NotHttpApi val projectId: String,
    @HttpApiName val counter: DiscussionCounter,
    override val temporaryId: String?,
    override val arenaId: String
) : ExtRecord<CodeReviewRecord> {
    override val optionalName: String? get() = temporaryId
    override val typeName: String get() = arenaId
    /**
     * Always reports the record as not deleted, since it has no archived flag to read.
     */
    override val isDeleted: Boolean get() = false
}
