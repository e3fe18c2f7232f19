/*
 * Serializable FTS entity filter on one optional review reference.
 */
package circlet.code.api

import circlet.client.api.FTSQueryEntityFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ReviewFilter(val review: Ref<CodeReviewRecord>?) : FTSQueryEntityFilter<CodeReviewRecord> {
    /**
     * No-argument constructor leaves the review reference null.
     */
    constructor() : this(null)
}
