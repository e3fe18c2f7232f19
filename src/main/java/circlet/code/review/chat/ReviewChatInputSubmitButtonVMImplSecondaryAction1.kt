/*
 * Declares a private suspending extension on the submit-button implementation that receives the
 * chosen input action.
 */
package circlet.code.review.chat

private suspend fun ReviewChatInputSubmitButtonVMImpl.secondaryAction1(action: ReviewChatInputAction) {
    throw NullPointerException()
}
