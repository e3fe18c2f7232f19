/*
 * Pairs a user's UUID with an optional shared-content interaction, which may be null.
 */
package circlet.telekom

import java.util.UUID

data class UseSharedContentEvent(val user: UUID, val event: SharedContentInteraction?)
