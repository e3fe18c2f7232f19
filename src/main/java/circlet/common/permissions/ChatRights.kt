package circlet.common.permissions

/**
 * Rights about creating new channels or conversations, kept apart from per-channel rights.
 */
val newChannelRights = arrayOf<Right>(AddNewChannels, StartConversations)
/**
 * Rights that apply within an existing channel, from viewing to administration and import.
 */
val channelRights = arrayOf<Right>(AdminChannel, ViewMessages, PostMessages, PostMessagesInThreads,
        ViewChannel, ViewChannelParticipants, UpdateChannelInfo, AddMessageReactions, ViewMessageReactions,
        EditPinnedMessagesList, UpdateChannelSubscriptions, AddMembersOrTeamsToChannel, RemoveMembersOrTeamsFromChannel, ImportMessages)
/**
 * Article comment rights, mirroring the channel set for comment threads.
 */
val articleCommentRights = arrayOf<Right>(ViewArticleComments, ViewArticleCommentsParticipants, AddReactionsToArticleComments, ViewReactionsToArticleComments, PostArticleComments)
/**
 * Direct message rights, with no channel administration or membership management.
 */
val directMessageRights = arrayOf<Right>(ViewDirectMessages, SendDirectMessages, AddReactionsToDirectMessages, ViewReactionsToDirectMessages, EditPinnedDirectMessagesList)
/**
 * Code review comment rights, including adding participants to the review.
 */
val codeReviewCommentRights = arrayOf<Right>(ViewCodeReviewComments, PostCodeReviewComments, ViewCodeReviewParticipants, AddReactionsToCodeReviewComments, ViewReactionsToCodeReviewComments, AddParticipantsToCodeReview)
/**
 * Chat rights held in projects: the code review discussion rights.
 */
val chatProjectRights = arrayOf<Right>(*codeReviewCommentRights)
/**
 * Organization-wide chat rights: creating channels and conversations, and article comments.
 */
val chatRightsCommon = arrayOf<Right>(*newChannelRights, *articleCommentRights)
/**
 * Rights to read and change channels and their messages.
 */
val chatRightsEdit = arrayOf<Right>(*channelRights)
