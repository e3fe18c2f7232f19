package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Maps a response element to PostponedNotificationsResult via parseCustomNotificationContacts.
 */
public suspend fun customNotificationContactsParser(element: JsonElement, context: CallContext): PostponedNotificationsResult {
    val result = parseCustomNotificationContacts(element, context)
    return result
}
