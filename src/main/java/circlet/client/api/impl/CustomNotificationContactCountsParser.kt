package circlet.client.api.impl

import circlet.client.api.ChatCustomNotificationContactCount
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Maps a response element to a list of ChatCustomNotificationContactCount via parseRecordList, as
 * M2Proxy reads the customNotificationContactCounts reply.
 */
public suspend fun customNotificationContactCountsParser(element: JsonElement, context: CallContext): List<ChatCustomNotificationContactCount?> {
    return parseRecordList<ChatCustomNotificationContactCount?>(element, context, "ChatCustomNotificationContactCount")
}
