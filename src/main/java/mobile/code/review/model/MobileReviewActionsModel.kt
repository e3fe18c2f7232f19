/*
 * Describes the actions a review screen offers: reviewer and author actions for a user, or a merge
 * panel whose buttons run their own callbacks.
 */
package mobile.code.review.model

import platform.client.ui.FontIcon

sealed class MobileReviewActionsModel {
    data class User(
        val reviewerActions: MobileReviewUserAction.Reviewer,
        val authorActions: MobileReviewUserAction.Author
    ) : MobileReviewActionsModel()

    data class Merge(
        val actions: List<Action>,
        val dryRunAction: Action?,
        val clarification: String?,
        val showMergeAction: Boolean
    ) : MobileReviewActionsModel() {
        /**
         * An Action defaults to enabled, with no icon and PRIMARY styling, so only identifier,
         * title and the callback must be given.
         */
        data class Action(
            val identifier: String,
            val title: String,
            val disabled: Boolean = false,
            val icon: FontIcon? = null,
            val buttonKind: ButtonKind = ButtonKind.PRIMARY,
            val action: () -> Unit
        ) {
            enum class ButtonKind {
                DANGER,
                SUCCESS,
                WARNING,
                PRIMARY_SUCCESS,
                PRIMARY,
                NORMAL
            }
        }
    }
}
