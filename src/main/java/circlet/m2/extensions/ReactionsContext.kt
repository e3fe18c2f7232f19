package circlet.m2.extensions

import circlet.client.api.AllReactionsToItemRecord
import circlet.m2.EmojiReactionVM
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import runtime.reactive.Property

/**
 * What a reactions factory builds the reactions of one chat item from: the item's reactions record,
 * the reactions shown before it loads and the viewer's permissions.
 */
class ReactionsContext(
    val client: KCircletClient,
    val workspace: Workspace,
    val ref: Ref<AllReactionsToItemRecord>?,
    val members: List<EmojiReactionVM>,
    val state: Property<ReactionsPermissions>
)
