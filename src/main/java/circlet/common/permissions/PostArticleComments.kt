package circlet.common.permissions

import circlet.features.Chats

/**
 * Gated by the Chats feature; the right is global, not bound to a project.
 */
@Chats
object PostArticleComments : RightImpl(
    RightType.Global,
    "Article.Comments.Post",
    name = "Post comments to articles",
    group = RightGroup.ArticlesComments,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    isImplication = true
), GlobalRight
