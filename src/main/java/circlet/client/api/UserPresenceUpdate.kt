/*
 * Presence event: either a Reload signal or a batch of UserPresence entries.
 */
package circlet.client.api

sealed class UserPresenceUpdate {
    object Reload : UserPresenceUpdate()

    class Update(
        val statuses: List<UserPresence>
    ) : UserPresenceUpdate()
}
