/*
 * Maps an input action to a flag that is true only for SAVE_DRAFT, so POST_NOW gives false.
 */
package circlet.code.review.chat

import libraries.coroutines.extra.Lifetimed

private object ReviewChatInputSettingsVMImplPendingByDefault1 : Function2<Lifetimed, ReviewChatInputAction, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, action: ReviewChatInputAction): Boolean? {
        return action == ReviewChatInputAction.SAVE_DRAFT
    }
}
