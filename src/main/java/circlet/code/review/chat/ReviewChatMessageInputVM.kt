/*
 * Interface for the review chat message input view model that declares no members.
 */
package circlet.code.review.chat

interface ReviewChatMessageInputVM
