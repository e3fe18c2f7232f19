/*
 * Runs a ProjectsByGuestResult, with batch info and profile null, through proxy.apiDecorator and
 * casts the outcome to Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

internal class ProjectsByGuestBatch(
    private val proxy: ProjectsProxy
) {
    public suspend operator fun invoke(): Batch<*> {
        val lambda = ProjectsByGuestResult(proxy, null, null)
        return proxy.apiDecorator.execute(lambda::invoke) as Batch<*>
    }
}
