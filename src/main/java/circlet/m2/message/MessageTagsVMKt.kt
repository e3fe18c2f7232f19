package circlet.m2.message

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.TodoItemRecord
import circlet.client.api.isMe
import circlet.m2.channel.ChannelItemModel
import circlet.m2.getLocationUrl
import circlet.platform.client.property
import circlet.platform.client.refProperty
import circlet.platform.extensions.ExtensionsContainer
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property.map

public val chatMessageTags = ExtensionsContainer.createContextEP<ChatChannelItemTagExtensionContext, ChatMessageTagExtension> {

    addExtensionFactory { context ->
        object : ChatMessageTagExtension {
            override fun refreshItems(messages: List<ChannelItemModel>) {
            }

            override fun observeTags(lifetime: Lifetimed, itemProperty: Property<ChannelItemModel>): Property<List<MessageTag>> =
                with(lifetime) { tags(itemProperty) }

            fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>> {
                return map(
                    this.lifetime,
                    context.workspace.todoList.index().messageIds,
                    message
                ) { map, model ->

                    if (model.isPending) return@map emptyList()
                    val client = context.workspace.client
                    val vm = map[model.itemId]
                    if (vm == null) return@map emptyList()
                    val record = vm.record.property<TodoItemRecord>(client)
                    listOf(
                        TodoChannelItemTag(link = { oUrl, key ->
                            getLocationUrl(key, model, oUrl, client.arenaManager)
                        }, todo = record)
                    )
                }
            }
        }
    }

    addExtensionFactory { context ->
        object : ChatMessageTagExtension {
            override fun refreshItems(messages: List<ChannelItemModel>) {
            }

            override fun observeTags(lifetime: Lifetimed, itemProperty: Property<ChannelItemModel>): Property<List<MessageTag>> =
                with(lifetime) { tags(itemProperty) }

            fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>> {
                return derived(this, false) {
                    val msg = read(message)
                    // Authors that are not users give a null profile, which falls through to the
                    // empty list below.
                    val author = msg.author.details as? CUserPrincipalDetails
                    val profile = author?.user?.let { user ->
                        user.refProperty()?.let { read(it) }
                    }

                    // Tags only external profiles that are not the current user, as judged by isMe
                    // against the workspace server name.
                    if (profile?.external == true && !profile.isMe(context.workspace.serverName)) {
                        listOf(ExternalTag)
                    } else
                        emptyList()
                }
            }
        }
    }

    addExtensionFactory { _ ->
        object : ChatMessageTagExtension {
            override fun refreshItems(messages: List<ChannelItemModel>) {

            }

            override fun observeTags(lifetime: Lifetimed, itemProperty: Property<ChannelItemModel>): Property<List<MessageTag>> =
                with(lifetime) { tags(itemProperty) }

            fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>> =
                map(message) { model ->
                    val importerAppId = model.importerAppId
                    // The badge comes before the pinned tag. For example, a pinned message with no
                    // importer app id yields just [PinnedChannelItemTag], and a message with
                    // neither yields an empty list.
                    listOfNotNull<MessageTag>(
                        if (importerAppId != null) {
                            MessageAppBadge(importerAppId)
                        } else null,
                        if (model.pinned) {
                            PinnedChannelItemTag
                        } else null
                    )
                }
        }
    }
    addExtensionFactory { context ->
        context.workspace.chat.savedMessagesVm
    }
}
