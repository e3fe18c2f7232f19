/*
 * Runs a ProjectsByCollaboratorResult, with batch info and profile both null, through
 * proxy.apiDecorator and casts the outcome to Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

internal class ProjectsByCollaboratorBatch(
    private val proxy: ProjectsProxy
) {
    public suspend operator fun invoke(): Batch<*> {
        val lambda = ProjectsByCollaboratorResult(proxy, null, null)
        return proxy.apiDecorator.execute(lambda::invoke) as Batch<*>
    }
}
