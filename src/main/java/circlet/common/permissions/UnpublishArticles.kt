/*
 * Global article right for members and apps that lists ViewArticles among the rights it grants.
 */
package circlet.common.permissions

object UnpublishArticles : RightImpl(
    rightType = RightType.Global,
    key = "Article.Unpublish",
    title = "Unpublish articles",
    group = RightGroup.Articles,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewArticles)
), GlobalRight
