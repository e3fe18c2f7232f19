/*
 * Calls the proxy's getReviewCommitters with both arguments null and returns its list.
 */
package circlet.code.api.impl

internal class GetReviewCommittersCall(
    private val proxy: CodeReviewServiceProxy,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): List<circlet.code.api.UserWithReviewStatus> {
        return proxy.getReviewCommitters(null, null)
    }
}
