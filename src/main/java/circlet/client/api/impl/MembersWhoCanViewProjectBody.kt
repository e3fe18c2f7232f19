/*
 * Calls getMembersWhoCanViewProject with every filter null and meOnTop false.
 */
package circlet.client.api.impl

import runtime.batch.Batch

internal suspend fun ProjectsProxy.membersWhoCanViewProjectBody(): Batch<*> {
    return getMembersWhoCanViewProject(project = null, term = null, batchInfo = null, meOnTop = false)
}
