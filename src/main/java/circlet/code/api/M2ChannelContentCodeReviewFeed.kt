/*
 * Channel content for a code review feed, with optional references to the review, participants,
 * pending message counter and project. Availability and the label both need the review reference
 * to resolve, while the project is returned as stored. As a plain class, instances compare by
 * identity.
 */
package circlet.code.api

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeCodeReview
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelProjectInfo
import circlet.client.api.PR_Project
import circlet.client.api.resolveOrNull
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
class M2ChannelContentCodeReviewFeed(
    val codeReviewId: String,
    val notificationDefaults: ChannelSpecificDefaults,
    codeReview: Ref<out CodeReviewRecord>?,
    val participants: Ref<CodeReviewParticipants>?,
    val pendingMessageCounter: Ref<CodeReviewPendingMessageCounter>?,
    val project: Ref<PR_Project>?
) : M2ChannelContentInfo, M2ChannelContactInfo, M2ChannelProjectInfo {
    override val isEnabled get() = false
    override fun resolveProject(manager: ArenaManager?) = project
    /**
     * Narrows the constructor's Ref<out CodeReviewRecord> to Ref<CodeReviewRecord> without a
     * runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    val codeReview = codeReview as Ref<CodeReviewRecord>?
    val enabled: Boolean = true
    override val isDefault: Boolean get() = enabled
    override val channelType: ChannelType get() = ChannelTypeCodeReview()
    override val channelDefaults get() = notificationDefaults

    @Deprecated("")
    override val isObsolete: Boolean get() = false

    /**
     * Available while the review resolves with this manager.
     */
    @Deprecated("")
    override fun isAvailable(arena: ArenaManager?): Boolean = codeReview?.resolveOrNull(arena) != null

    @Suppress("Deprecation")
    override fun getContactLabel(context: ContactInfoContext): String? {
        // A review titled "Fix login" targeting main gives "Fix login: main". The label is null if
        // the review does not resolve.
        val cr = codeReview?.resolveOrNull(context.resolver) ?: return null
        return cr.title + ": " + cr.targetBranch
    }
}
