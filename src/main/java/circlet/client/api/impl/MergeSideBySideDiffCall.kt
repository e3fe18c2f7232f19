/*
 * Runs MergeSideBySideDiffResult with null, false, null and null arguments through the decorator,
 * then casts the result.
 */
package circlet.client.api.impl

import circlet.client.api.SideBySideDiff

class MergeSideBySideDiffCall(private val proxy: CodeViewServiceProxy) {
    suspend operator fun invoke(): SideBySideDiff? = proxy.decorator.decorate(MergeSideBySideDiffResult(proxy, null, false, null, null)::invoke) as SideBySideDiff?
}
