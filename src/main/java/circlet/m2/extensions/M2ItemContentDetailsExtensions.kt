/*
 * Registers the chat reactions extension point and derives reaction permissions for articles. The
 * point's factory builds a ReactionsVM for a chat message from the context's client, reference,
 * members and state, using ChatMessageReactions.
 */
package circlet.m2.extensions

import circlet.client.api.ArticleReactions
import circlet.client.api.ChatMessageReactions
import circlet.client.api.M2ItemContentDetails
import circlet.common.permissions.AddReactionsToArticleComments
import circlet.common.permissions.ViewReactionsToArticleComments
import circlet.m2.ReactionsVM
import circlet.m2.createReactionsVm
import circlet.platform.extensions.ExtensionsContainer
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.derived

val reactionsExtensionPoint = ExtensionsContainer.createContextTrait<ReactionsExtension, M2ItemContentDetails, ReactionsContext>(
    "space.chat.reactions"
) {
    // The factory ignores its first argument, and each createReactions call builds a new view
    // model tied to the LifetimeSource passed in.
    addFactory { _, ctx -> object : ReactionsExtension {
        override fun createReactions(source: LifetimeSource): ReactionsVM =
            createReactionsVm(source, ctx.client, ctx.ref, ChatMessageReactions, ctx.members, ctx.state)
    } }
}

/**
 * The receiver is not read. Each track subscribes to one global right, so the permissions pair is
 * recomputed whenever either right changes.
 */
fun ArticleReactions.articleReactionsPermissions(source: LifetimeSource, workspace: Workspace): Property<ReactionsPermissions> =
    source.derived(false) {
        ReactionsPermissions(
            track(workspace.permissions.hasGlobalRight(ViewReactionsToArticleComments)),
            track(workspace.permissions.hasGlobalRight(AddReactionsToArticleComments))
        )
    }
