/*
 * Global right for viewing articles, flagged for members and apps, with no granted rights.
 */
package circlet.common.permissions

object ViewArticles : RightImpl(
    RightType.Global, "Article.View", "View articles",
    group = RightGroup.Articles,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
