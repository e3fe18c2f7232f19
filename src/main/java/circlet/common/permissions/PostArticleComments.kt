/*
 * Declares a global right for members and apps to post article comments.
 */
package circlet.common.permissions

import circlet.features.Chats

/**
 * Marked with the Chats feature annotation.
 */
@Chats
object PostArticleComments : RightImpl(
    RightType.Global,
    "Article.Comments.Post",
    title = "Post comments to articles",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
