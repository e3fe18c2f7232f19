package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.RepositoryMirrorPushNotificationInfo

suspend fun parse_RepositoryMirrorPushNotificationInfo(j: JsonElement): RepositoryMirrorPushNotificationInfo {
    // j is never read; Kotlin accepts this body only if perror() returns Nothing.
    perror()
}
