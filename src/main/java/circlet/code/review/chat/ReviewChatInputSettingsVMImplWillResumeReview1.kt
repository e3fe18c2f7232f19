/*
 * Returns true only when the input is exactly false; both true and null give false.
 */
package circlet.code.review.chat

import libraries.coroutines.extra.Lifetimed

private object ReviewChatInputSettingsVMImplWillResumeReview1 : Function2<Lifetimed, Boolean?, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, b: Boolean?): Boolean? {
        return b == false
    }
}
