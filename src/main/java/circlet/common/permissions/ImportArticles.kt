/*
 * Declares the global right to import articles, flagged for members and apps, with ViewArticles as
 * its granted right.
 */
package circlet.common.permissions

object ImportArticles : RightImpl(
    RightType.Global,
    key = "Article.Import",
    title = "Import articles",
    description = null,
    RightGroup.Articles,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewArticles)
), GlobalRight
