/*
 * Calls the proxy's getReviewCommits with both arguments null and returns its result.
 */
package circlet.code.api.impl

import circlet.code.api.ReviewCommitIn

internal class GetReviewCommitsCall(
    private val proxy: CodeReviewServiceProxy,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): List<ReviewCommitIn> {
        return proxy.getReviewCommits(null, null)
    }
}
