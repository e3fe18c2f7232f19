/*
 * Describes an M2 channel that feeds one automation job, serving as its content, contact and
 * project info. It keeps a reference to the job subscription, the job and repository names, and
 * the notification defaults. The project comes from resolving that subscription through an arena
 * manager, and the channel defaults are returned unchanged from the stored field. The channel
 * always reports itself as disabled, non-default and obsolete.
 */
package circlet.pipelines.api.m2

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelProjectInfo
import circlet.client.api.PR_Project
import circlet.client.api.resolveOrNull
import circlet.common.PredefinedMention
import circlet.pipelines.api.JobSubscription
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2ChannelAutomationJobFeedInfo(
    val jobSubscription: Ref<JobSubscription>,
    val jobName: String,
    val repoName: String?,
    val notificationDefaults: ChannelSpecificDefaults,
) : M2ChannelContentInfo, M2ChannelContactInfo, M2ChannelProjectInfo {
    @Deprecated("Deprecated")
    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? = null

    @Deprecated("Deprecated")
    override fun isAvailable(manager: ArenaManager?): Boolean = true

    override val isEnabled: Boolean
        get() = false

    override val isDefault: Boolean
        get() = false

    @Deprecated("Deprecated")
    override fun getContactLabel(context: ContactInfoContext): String? {
        return jobName
    }

    /**
     * Yields null when resolveOrNull finds no subscription; otherwise it returns that
     * subscription's project reference.
     */
    override fun resolveProject(manager: ArenaManager?): Ref<PR_Project>? {
        return jobSubscription.resolveOrNull(manager)?.project
    }

    /**
     * Builds a new AutomationJobFeedChannelType on every read instead of caching one.
     */
    override val channelType: ChannelType get() = AutomationJobFeedChannelType()

    override val channelDefaults: ChannelSpecificDefaults
        get() = notificationDefaults

    @Deprecated("Deprecated")
    override val isObsolete: Boolean
        get() = true
}
