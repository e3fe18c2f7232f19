/*
 * Describes a shared channel as serializable content: name, group, access, description, optional
 * icon, teams, edit flag and project, with non-null notification defaults exposed as the channel
 * defaults.
 */
package circlet.client.api

import circlet.common.Mention
import circlet.common.PredefinedMention
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2SharedChannelContent(
    val name: String,
    val group: String,
    val access: M2.Access,
    val description: String,
    val iconId: String?,
    val notificationDefaults: ChannelSpecificDefaults,
    val teams: List<Ref<TD_Team>>?,
    val canEdit: Boolean?,
    val project: Ref<PR_Project>?
) : M2ChannelContentInfo, M2ChannelContactInfo, M2ChannelProjectInfo {
    /**
     * With context.withPrefix set, the label is the name after a hash sign, so name general gives
     * #general; otherwise it is the bare name.
     */
    @Deprecated("")
    override fun getContactLabel(context: ContactInfoContext): String? = "${if (context.withPrefix) "#" else ""}$name"

    /**
     * Returns the stored project as is, without consulting the manager, so it is null when none
     * was set.
     */
    override fun resolveProject(manager: ArenaManager?): Ref<PR_Project>? = project

    override val channelType: ChannelType
        get() = ChannelTypeShared()

    override val channelDefaults: ChannelSpecificDefaults
        get() = notificationDefaults

    /**
     * Like the other deprecated members, this answers with a constant whatever the manager.
     */
    @Deprecated("")
    override fun isAvailable(manager: ArenaManager?): Boolean = false

    @Deprecated("")
    override val isObsolete: Boolean
        get() = true

    override val isEnabled: Boolean
        get() = true

    @Deprecated("")
    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? = listOf(Mention.HERE, Mention.CHANNEL)

    override val isDefault: Boolean
        get() = true
}
