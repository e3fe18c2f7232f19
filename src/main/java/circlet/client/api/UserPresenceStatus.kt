/*
 * Pairs a user string with a PresenceStatus value.
 */
package circlet.client.api

data class UserPresenceStatus(
    val user: String,
    val status: PresenceStatus
)
