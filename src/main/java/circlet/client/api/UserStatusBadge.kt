/*
 * Status for one user id, with optional system and custom parts.
 */
package circlet.client.api

data class UserStatusBadge(
    val userId: String,
    val system: UserStatusData?,
    val custom: UserCustomStatus?
)
