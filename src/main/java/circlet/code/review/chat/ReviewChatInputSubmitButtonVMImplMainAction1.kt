/*
 * Declares a private suspending extension on the submit-button implementation, named as its main
 * action.
 */
package circlet.code.review.chat

private suspend fun ReviewChatInputSubmitButtonVMImpl.mainAction1() {
    throw NullPointerException()
}
