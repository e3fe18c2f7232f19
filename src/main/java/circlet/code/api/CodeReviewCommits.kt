/*
 * Holds a serializable extension record that attaches a list of review commits to a
 * CodeReviewRecord, with an id, arena and archived flag.
 */
package circlet.code.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewCommits(
    override val id: String,
    val commits: List<ReviewCommit>,
    @NotHttpApi
    override val temporaryId: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ExtRecord<CodeReviewRecord>
