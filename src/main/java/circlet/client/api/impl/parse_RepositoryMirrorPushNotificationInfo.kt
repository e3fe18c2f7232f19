package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.RepositoryMirrorPushNotificationInfo

suspend fun parse_RepositoryMirrorPushNotificationInfo(j: JsonElement): RepositoryMirrorPushNotificationInfo {
    // j is never read: the record has no fields, so every reply reads as the same empty record.
    return RepositoryMirrorPushNotificationInfo()
}
