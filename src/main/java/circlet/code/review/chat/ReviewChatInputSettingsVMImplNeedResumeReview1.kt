/*
 * Reports whether a reviewer state exists: any non-null state gives true and null gives false, so
 * the nullable result is never actually null.
 */
package circlet.code.review.chat

import circlet.code.api.ReviewerState
import libraries.coroutines.extra.Lifetimed

private object ReviewChatInputSettingsVMImplNeedResumeReview1 : Function2<Lifetimed, ReviewerState?, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, state: ReviewerState?): Boolean? {
        return state != null
    }
}
