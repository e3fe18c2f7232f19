package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Maps a response element to PostponedNotificationCounts via parseCustomNotificationContactCounts.
 */
public suspend fun customNotificationContactCountsParser(element: JsonElement, context: CallContext): PostponedNotificationCounts {
    val result = parseCustomNotificationContactCounts(element, context)
    return result
}
