/*
 * Names where a review chat input is used: a timeline message, a new code discussion or a reply.
 */
package circlet.code.review.chat

enum class ReviewChatInputContext {
    NEW_MESSAGE_IN_TIMELINE,
    NEW_CODE_DISCUSSION,
    REPLY
}
