/*
 * Global right for viewing participants of article comment threads, marked Chats; it lists no
 * granted rights, not even ViewArticleComments.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object ViewArticleCommentsParticipants : RightImpl(
    RightType.Global, "Article.Comments.ViewParticipants",
    "View participants in article comments threads",
    group = RightGroup.ArticlesComments,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
