/*
 * Status event: a Reload signal or a batch of UserStatusBadge entries.
 */
package circlet.client.api

sealed class UserStatusUpdate {
    object Reload : UserStatusUpdate()

    class Update(val statuses: List<UserStatusBadge>) : UserStatusUpdate()
}
