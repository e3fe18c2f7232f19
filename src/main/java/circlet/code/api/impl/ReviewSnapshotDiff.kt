/*
 * Runs getReviewSnapshotDiffResult with three null arguments inside the decorator and casts the
 * outcome to DescriptionDiff.
 */
package circlet.code.api.impl

import circlet.client.api.DescriptionDiff

suspend fun CodeReviewServiceProxy.reviewSnapshotDiff(): DescriptionDiff {
    return decorator.call {
        getReviewSnapshotDiffResult(null, null, null)
    } as DescriptionDiff
}
