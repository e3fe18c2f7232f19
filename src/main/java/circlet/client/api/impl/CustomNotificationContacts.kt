package circlet.client.api.impl

import runtime.batch.BatchInfo

/**
 * Delegates to customNotificationContactsResult inside apiDecorator.execute; both arguments may be
 * null.
 */
internal suspend fun M2Proxy.customNotificationContacts(group: String?, batchInfo: BatchInfo?) =
    apiDecorator.execute { customNotificationContactsResult(group, batchInfo) }
