/*
 * Calls the proxy's createReviewUnboundDiscussion with all three arguments null and returns its
 * result.
 */
package circlet.code.api.impl

class CodeReviewServiceProxyCreateReviewUnboundDiscussion(private val proxy: CodeReviewServiceProxy) {
    suspend fun invokeSuspend(): Any? {
        return proxy.createReviewUnboundDiscussion(null, null, null)
    }
}
