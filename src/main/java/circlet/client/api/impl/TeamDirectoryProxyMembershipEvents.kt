/*
 * Calls membershipEventsResult with all four arguments null and returns its Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

suspend fun TeamDirectoryProxy.membershipEvents(): Batch<*> =
    membershipEventsResult(null, null, null, null)
