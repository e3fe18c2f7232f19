/*
 * Fetches the unfiltered branch count through the proxy's decorator and casts it to Int.
 */
package circlet.client.api.impl

internal class GetBranchesCountContinuation(
    private val proxy: CodeViewServiceProxy
) {
    suspend fun invokeSuspend(): Int {
        return (proxy.decorator.decorate { GetBranchesCountResult(proxy, null, null, null, null).invokeSuspend() } as Int)
    }
}
