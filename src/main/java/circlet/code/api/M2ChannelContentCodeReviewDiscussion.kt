/*
 * Channel content for a review discussion known only by a string id, with no record reference to
 * resolve.
 */
package circlet.code.api

import circlet.platform.client.ArenaManager
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeReviewDiscussion
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.platform.api.serialization.ApiSerializable

/**
 * This content is never enabled or default, and its type is review discussion.
 */
@ApiSerializable
data class M2ChannelContentCodeReviewDiscussion(
    val codeReviewDiscussion: String,
    val notificationDefaults: ChannelSpecificDefaults
) : M2ChannelContentInfo, M2ChannelContactInfo {
    override val isEnabled get() = false
    override val isDefault get() = false
    override val channelType: ChannelType get() = ChannelTypeReviewDiscussion()
    override val channelDefaults get() = notificationDefaults

    @Deprecated("")
    override val isObsolete: Boolean get() = false

    /**
     * Nothing is resolved, so it reports available for any arena, including null.
     */
    @Deprecated("")
    override fun isAvailable(arena: ArenaManager?): Boolean = true

    /**
     * No contact label is produced for this content type.
     */
    @Suppress("Deprecation")
    override fun getContactLabel(context: ContactInfoContext): String? = null
}
