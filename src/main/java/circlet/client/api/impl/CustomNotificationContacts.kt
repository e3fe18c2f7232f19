package circlet.client.api.impl

import runtime.batch.BatchInfo

/**
 * Delegates to customNotificationContactsResult inside apiDecorator.decorate; both arguments may be
 * null.
 */
internal suspend fun M2Proxy.customNotificationContacts(group: String?, batchInfo: BatchInfo?) =
    apiDecorator.decorate { customNotificationContactsResult(group, batchInfo) }
