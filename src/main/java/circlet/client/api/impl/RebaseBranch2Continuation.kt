/*
 * Decorates a RebaseBranch2Result built with only the proxy and every other argument null, then
 * casts the outcome to GitRebaseResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitRebaseResult

internal class RebaseBranch2Continuation(val proxy: CodeViewServiceProxy) : suspend () -> GitRebaseResult {
    override suspend fun invoke(): GitRebaseResult {
        return proxy.decorator.decorate(RebaseBranch2Result(proxy, null, null, null, null, null, null, null)) as GitRebaseResult
    }
}
