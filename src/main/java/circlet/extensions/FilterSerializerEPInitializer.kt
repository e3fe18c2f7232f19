/*
 * Registers the profile, project and chats-messages filter serializers, each built with its filter
 * class. Their names are author_filter, project and chats_messages, all distinct.
 */
package circlet.extensions

import circlet.client.api.ChannelFilter
import circlet.client.api.ProfileFilter
import circlet.client.api.ProjectFilter
import circlet.platform.extensions.ExtensionPoint

internal object FilterSerializerEPInitializer : (ExtensionPoint<FilterSerializer>) -> Unit {
    override fun invoke(point: ExtensionPoint<FilterSerializer>) {
        point.addExtension(ProfileFilterSerializer(ProfileFilter::class))
        point.addExtension(ProjectFilterSerializer(ProjectFilter::class))
        point.addExtension(ChatsMessagesFilterSerializer(ChannelFilter::class))
    }
}
