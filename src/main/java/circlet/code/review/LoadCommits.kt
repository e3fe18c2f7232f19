/*
 * Loads review commits by taking the reopenReview path when the GetReviewCommits API flag is
 * granted, and the fallback fetch otherwise.
 */
package circlet.code.review

import circlet.code.api.CodeReviewService
import libraries.coroutines.extra.Lifetimed

private suspend fun Lifetimed.loadCommits(impl: MergeRequestVMImpl): List<NReview> {
    return impl.apiVersions.ifApiFlagGranted(CodeReviewService.Flags.GetReviewCommits, { reopenReviewForCommits(impl) }) {
        fallbackStatusForCommits(impl)
    }
}
