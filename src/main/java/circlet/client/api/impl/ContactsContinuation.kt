package circlet.client.api.impl

import runtime.batch.BatchInfo

/**
 * Sends the contacts request through ContactsResult inside apiDecorator.
 */
internal suspend fun M2Proxy.contacts(groupId: String?, batchInfo: BatchInfo?): Any? {
    val result = apiDecorator.decorate(ContactsResult(this, groupId, batchInfo)::invoke)
    return result
}
