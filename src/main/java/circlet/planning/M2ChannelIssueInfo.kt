/*
 * Describes an issue's chat channel to the messaging layer. It reports the issue channel type and
 * passes its own notification defaults through. For the project, the contact label and
 * availability it resolves the issue reference through an ArenaManager or a resolver, again on
 * each call. When the issue does not resolve, these lookups fall back to null or false.
 */
package circlet.planning

import circlet.client.api.M2ChannelContact
import circlet.common.PredefinedMention
import circlet.client.api.PR_Project
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelProjectInfo
import circlet.client.api.ProjectKey
import circlet.client.api.resolveOrNull
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2ChannelIssueInfo(
    val projectKey: ProjectKey?,
    val issue: Ref<Issue>,
    val notificationDefaults: ChannelSpecificDefaults
) : M2ChannelContentInfo, M2ChannelContactInfo, M2ChannelProjectInfo {

    /**
     * Builds a new IssueChannelType on every read.
     */
    override val channelType: ChannelType
        get() = IssueChannelType()

    override val channelDefaults: ChannelSpecificDefaults
        get() = notificationDefaults

    override val isDefault: Boolean
        get() = false

    override val isEnabled: Boolean
        get() = true

    @Deprecated("")
    override val isObsolete: Boolean
        get() = true

    @Deprecated("")
    override fun isAvailable(manager: ArenaManager?): Boolean {
        // True only when the issue resolves and is archived; an issue that does not resolve gives
        // false.
        return issue.resolveOrNull(manager)?.archived == true
    }

    @Deprecated("")
    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? {
        return null
    }

    @Deprecated("")
    override fun getContactLabel(context: ContactInfoContext): String? {
        // The title is cut to its first 256 characters, or null when the issue does not resolve.
        return issue.resolveOrNull(context.resolver)?.title?.take(256)
    }

    override fun resolveProject(manager: ArenaManager?): Ref<PR_Project>? {
        return issue.resolveOrNull(manager)?.projectRef
    }
}
