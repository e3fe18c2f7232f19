/*
 * Runs MergeDeclarationsDiffResult with null repository, project and merge file through the
 * proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff

class MergeDeclarationsDiffCall(private val proxy: CodeViewServiceProxy) {
    suspend operator fun invoke(): DeclarationsDiff? = proxy.decorator.decorate(MergeDeclarationsDiffResult(proxy, null, false, null, null)::invoke)
}
