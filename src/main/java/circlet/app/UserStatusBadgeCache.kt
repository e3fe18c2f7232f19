/*
 * Gives a read-only property holding a user's status badge, seeded with an optional initial value.
 */
package circlet.app

import circlet.client.api.UserStatusBadge
import runtime.reactive.Property

interface UserStatusBadgeCache {
    fun getStatus(
        userId: String,
        initial: UserStatusBadge?,
    ): Property<UserStatusBadge?>
}
