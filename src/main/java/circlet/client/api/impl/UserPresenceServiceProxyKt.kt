/*
 * Extension that wraps an ApiService in a UserPresenceServiceProxy, passing the shared
 * UserPresenceServiceApiDecorators collection.
 */
@file:JvmName("UserPresenceServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.UserPresenceService
import circlet.platform.client.ApiService

fun ApiService.toUserPresenceService(): UserPresenceService {
    return UserPresenceServiceProxy(this, UserPresenceServiceApiDecorators)
}
