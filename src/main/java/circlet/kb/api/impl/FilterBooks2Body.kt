/*
 * Runs filterBooks2 with all arguments null and casts the result to Batch.
 */
package circlet.kb.api.impl

import runtime.batch.Batch

internal suspend fun KnowledgeBaseServiceProxy.filterBooks2Body(): Batch<*> {
    // The cast throws if the executor yields null or a value that is not a Batch.
    return callExecutor.execute(FilterBooks2Result(this, null, null, null)::invoke) as Batch<*>
}
