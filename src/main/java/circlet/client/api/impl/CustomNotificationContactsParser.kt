package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Maps a response element to a Batch via parseAnyBatch, as M2Proxy reads the
 * customNotificationContacts reply.
 */
public suspend fun customNotificationContactsParser(element: JsonElement, context: CallContext): Batch<Any> {
    return parseAnyBatch(element, context)
}
