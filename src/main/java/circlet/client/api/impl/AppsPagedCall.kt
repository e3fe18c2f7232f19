/*
 * Runs callGetAppsPaged through the proxy's decorator with all filters and paging info unchanged,
 * then casts the decorated result to Batch<Application>.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.AppsOrdering
import runtime.batch.Batch
import runtime.batch.BatchInfo

internal suspend fun ApplicationsProxy.getAppsPaged(name: String?, owners: List<ProfileIdentifier>?, withArchived: Boolean?, withManaged: Boolean?, ordering: AppsOrdering?, batchInfo: BatchInfo?): Batch<Application> {
    val result = decorator.decorate { callGetAppsPaged(name, owners, withArchived, withManaged, ordering, batchInfo) }
    return result as Batch<Application>
}
