/*
 * Holds one pending message in a code review project: its text, creation time, optional reply
 * target and archive flag.
 */
package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CodeReviewPendingMessage(
    override val id: String,
    val projectId: String,
    val content: String,
    createdAt: KotlinXDateTimeImpl,
    override val temporaryId: String?,
    override val archived : Boolean,
    val replyToId: String?,
    override val arenaId: String
) : ARecord {
    /**
     * The constructor takes the concrete date-time type, but this property exposes it only through
     * the interface.
     */
    val createdAt: KotlinXDateTime = createdAt

    /**
     * The reply target serves as the optional name, and archiving marks the record deleted.
     */
    override val optionalName: String? get() = replyToId
    override val isDeleted: Boolean get() = archived
}
