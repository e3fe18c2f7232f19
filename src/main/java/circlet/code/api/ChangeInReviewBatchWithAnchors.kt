/*
 * A serializable batch of review changes, carried with propagated code discussions and a nullable
 * issue list as a WithAnchors value.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

import runtime.batch.Batch

@ApiSerializable
class ChangeInReviewBatchWithAnchors(
   val payload : Batch<ChangeInReview>,
   val discussions : List<PropagatedCodeDiscussion>,
   val issues : List<PropagatedCodeIssue>?
) : WithAnchors<Batch<ChangeInReview>>
