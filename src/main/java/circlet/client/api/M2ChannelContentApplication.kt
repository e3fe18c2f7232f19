/*
 * Describes channel content and contact for an application. It is flagged obsolete, disabled,
 * non-default and unavailable, and its channel type is A2P. Notification defaults are taken as
 * given at construction. The label is the name of the resolved app.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2ChannelContentApplication(
    val app: Ref<ES_App>,
    val notificationDefaults: ChannelSpecificDefaults
): M2ChannelContentInfo, M2ChannelContactInfo {
    override val isObsolete: Boolean
        get() = true

    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? {
        return null
    }

    override val isEnabled: Boolean
        get() = false
    override val isDefault: Boolean
        get() = false

    override val channelDefaults: ChannelSpecificDefaults
        get() = notificationDefaults

    override fun isAvailable(manager: ArenaManager?): Boolean {
        return false
    }

    override fun getContactLabel(context: ContactInfoContext): String? {
        // Resolves with the context's resolver and calls resolve rather than resolveOrNull, so the
        // app must be resolvable here.
        return app.resolve(context.resolver).name
    }

    override val channelType: ChannelType
        get() = ChannelTypeA2P()
}
