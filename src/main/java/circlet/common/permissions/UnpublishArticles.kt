package circlet.common.permissions

/**
 * Implies ViewArticles, so unpublishing brings viewing with it.
 */
object UnpublishArticles : RightImpl(
    type = RightType.Global,
    id = "Article.Unpublish",
    displayName = "Unpublish articles",
    group = RightGroup.Articles,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(ViewArticles)
), GlobalRight
