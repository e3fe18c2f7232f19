package circlet.m2.extensions

import circlet.client.api.AllReactionsToItemRecord
import circlet.m2.EmojiReactionVM
import circlet.m2.ReactionsVM
import circlet.m2.channel.ChannelItemModel
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property

/**
 * The reactions of a chat item, built by the factory registered for the class of its content (the
 * default one for any other content); the given records are the reactions shown at first.
 */
fun ChannelItemModel.reactionsVm(
    lifetime: LifetimeSource,
    client: KCircletClient,
    workspace: Workspace,
    initialState: List<AllReactionsToItemRecord>,
    permissions: Property<ReactionsPermissions>
): ReactionsVM {
    // reactions with no count left are not shown
    val initial = initialState.flatMap { it.emojiReactions.orEmpty() }
        .mapNotNull { it.resolveOrNull() }
        .filter { it.count > 0 }
        .map { EmojiReactionVM(it.emoji, it.count, it.order, it.meReacted) }
    val context = ReactionsContext(client, workspace, reactions, initial, permissions)
    return reactionsExtensionPoint.value.resolve(context, details)?.createReactions(lifetime) ?: EmptyReactionsVM()
}
