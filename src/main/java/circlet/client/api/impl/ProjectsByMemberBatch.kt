/*
 * Runs a ProjectsByMemberResult, with batch info and profile null, through proxy.apiDecorator and
 * returns the result.
 */
package circlet.client.api.impl

import runtime.batch.Batch

internal class ProjectsByMemberBatch(
    private val proxy: ProjectsProxy
) {
    public suspend operator fun invoke(): Batch<*> {
        val lambda = ProjectsByMemberResult(proxy, null, null)
        return proxy.apiDecorator.execute(lambda::invoke)
    }
}
