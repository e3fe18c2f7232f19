package circlet.common.permissions

/**
 * Adding reactions to article comments.
 */
object AddReactionsToArticleComments : RightImpl(
    RightType.Global, "Article.Comments.AddReactions",
    "Add reactions to article comments",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewReactionsToArticleComments)
), GlobalRight
