/*
 * Serializable result of marking a message unread. It carries the unread flag and a counter value,
 * plus an optional read time and the id of the marked message, which may also be null.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class MarkAsUnreadResponse(
    public val unread: kotlin.Boolean,
    public val counter: kotlin.Int,
    public val readTime: KotlinXDateTime?,
    public val markedMessageId: kotlin.String?
)
