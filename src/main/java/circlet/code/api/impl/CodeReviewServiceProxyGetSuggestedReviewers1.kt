/*
 * Calls the proxy's getSuggestedReviewers with both arguments null and returns its result.
 */
package circlet.code.api.impl

class CodeReviewServiceProxyGetSuggestedReviewers1(
    private val proxy: CodeReviewServiceProxy
)  {
    suspend operator fun invoke() =
        proxy.getSuggestedReviewers(null, null)
}
