package circlet.common.permissions

/**
 * Viewing reactions on article comments.
 */
object ViewReactionsToArticleComments : RightImpl(
    RightType.Global, "Article.Comments.ViewReactions",
    "View reactions to article comments",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewArticleComments)
), GlobalRight
