/*
 * Extension that builds a UserStatusServiceProxy over this ApiService, using the
 * UserStatusServiceApiDecorators singleton.
 */
@file:JvmName("UserStatusServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.UserStatusService
import circlet.platform.client.ApiService

fun ApiService.toUserStatusService() : UserStatusService {
    return UserStatusServiceProxy(this, UserStatusServiceApiDecorators)
}
