/*
 * Global right for reading article comments, marked with the Chats annotation and flagged for
 * members and apps.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object ViewArticleComments : RightImpl(
    RightType.Global, "Article.Comments.View",
    "View article comments",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
