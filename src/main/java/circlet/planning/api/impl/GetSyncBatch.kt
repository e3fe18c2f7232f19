/*
 * Fetches a sync batch through the proxy's decorator, passing no batch info and no project.
 */
package circlet.planning.api.impl

import runtime.batch.SyncBatch

internal suspend fun IssuesProxy.getSyncBatch(): SyncBatch<*> =
        decorator.decorate<SyncBatch<*>> { syncBatchBody(this@getSyncBatch, null, null) }
