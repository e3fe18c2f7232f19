/*
 * Runs createMergeRequest through the proxy's decorator with every request argument null and casts
 * the reply to Ref.
 */
package circlet.code.api.impl

import circlet.platform.api.Ref

class CodeReviewServiceProxyCreateMergeRequest(private val proxy: CodeReviewServiceProxy) {
    suspend fun invokeSuspend(): Ref {
        return proxy.decorator.call(
            CodeReviewServiceProxyCreateMergeRequestResult(proxy, null, null, null, null, null, null, null, null)
        ) as Ref
    }
}
