/*
 * Channel content for a code discussion thread under a message in a parent channel. The thread is
 * identified by the parent channel reference and the message id. It is never enabled or default,
 * and its discussion reference is required.
 */
package circlet.code.api

import circlet.client.api.resolveOrNull
import circlet.platform.client.ArenaManager
import circlet.client.api.ChannelContactThread
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeCodeDiscussion
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelRecord
import circlet.client.api.channelContactName
import circlet.client.api.resolve
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelContentCodeDiscussionInReview(
    val notificationDefaults: ChannelSpecificDefaults,
    override val codeDiscussion: Ref<CodeDiscussionRecord>,
    val parent: Ref<M2ChannelRecord>,
    val messageId: String
) : ChannelContactThread, M2ChannelContentCodeDiscussionBase {
    override val isEnabled get() = false
    override val isDefault get() = false
    override val channelType: ChannelType get() = ChannelTypeCodeDiscussion()
    override val channelDefaults get() = notificationDefaults

    @Deprecated("")
    override val isObsolete: Boolean get() = false

    @Deprecated("")
    override fun isAvailable(arena: ArenaManager?): Boolean = codeDiscussion.resolveOrNull(arena) != null

    /**
     * The label is borrowed from the parent channel's contact rather than built from the
     * discussion anchor.
     */
    @Suppress("Deprecation")
    override fun getContactLabel(context: ContactInfoContext) = parent.resolve(context.resolver).contact.channelContactName(context)
}
