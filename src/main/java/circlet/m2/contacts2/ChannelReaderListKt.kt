package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.client.resolveOrThrow

/**
 * Unread means pinned is exactly true, not null, and the parent isn't archived.
 */
internal fun ChatContactDetails.Thread.isUnreadThread() = pinned == true && !parent.resolveOrThrow().archived
