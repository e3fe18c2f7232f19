/*
 * Change applied to a status subscription: add or remove user ids, give an exact list of user ids,
 * or select all users.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
sealed interface UserStatusSubscriptionMod {
    data class UsersMod(
        val add: List<String>?,
        val remove: List<String>?
    ) : UserStatusSubscriptionMod

    data class Users(
        val uids: List<String>
    ) : UserStatusSubscriptionMod

    object All : UserStatusSubscriptionMod
}
