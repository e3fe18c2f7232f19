/*
 * Declares the global right keyed Article.Publish for members and apps, with ViewArticles as its
 * only granted right.
 */
package circlet.common.permissions

object PublishArticles : RightImpl(
    RightType.Global,
    "Article.Publish",
    "Publish articles",
    group = RightGroup.Articles,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewArticles)), GlobalRight
