/*
 * Lists the two ways a review chat input can submit text: post it now or save it as a draft.
 */
package circlet.code.review.chat

enum class ReviewChatInputAction {
    POST_NOW,

    SAVE_DRAFT
}
