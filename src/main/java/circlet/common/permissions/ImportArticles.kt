package circlet.common.permissions

/**
 * A global right that depends on ViewArticles and needs no verified email.
 */
object ImportArticles : RightImpl(
    RightType.Global,
    id = "Article.Import",
    name = "Import articles",
    description = null,
    RightGroup.Articles,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewArticles)
), GlobalRight
