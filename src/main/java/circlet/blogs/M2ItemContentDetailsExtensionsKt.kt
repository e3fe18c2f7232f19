/*
 * Registers reactions support for blog items, so previews and full article content get the same
 * kind of reaction model, built from their article channel.
 */
@file:JvmName("M2ItemContentDetailsExtensionsKt")

package circlet.blogs

import circlet.blogs.api.M2BlogItemContent
import circlet.blogs.api.M2BlogItemPreview
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleReactions
import circlet.m2.ReactionsVM
import circlet.m2.createReactionsVm
import circlet.m2.extensions.ReactionsContext
import circlet.m2.extensions.ReactionsExtension
import circlet.m2.extensions.articleReactionsPermissions
import circlet.m2.extensions.reactionsExtensionPoint
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.LifetimeSource

fun registerBlogItemContentDetailsExtensions() {
    // Shared by both registrations below. The article channel is resolved only when
    // createReactions runs, not when the extension is created, and resolveOrThrow needs it to be
    // resolvable at that point.
    val extensionCreator: (Ref<ArticleChannelRecord>, ReactionsContext) -> ReactionsExtension =
        { articleChannel, context ->
            object : ReactionsExtension {
                // Each call builds a fresh model over the channel's reactions, with permissions
                // bound to the same lifetime source and the context's workspace.
                override fun createReactions(source: LifetimeSource): ReactionsVM =
                    createReactionsVm(
                        source,
                        context.client,
                        articleChannel.resolveOrThrow().reactions,
                        ArticleReactions,
                        emptyList(),
                        ArticleReactions.articleReactionsPermissions(source, context.workspace)
                    )
            }
        }
    reactionsExtensionPoint.value.addFactoryForClass(
        M2BlogItemPreview::class,
    ) { item, context -> extensionCreator(item.articleChannel, context) }
    reactionsExtensionPoint.value.addFactoryForClass(
        M2BlogItemContent::class
    ) { item, context -> extensionCreator(item.articleChannel, context) }
}
