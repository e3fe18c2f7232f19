/*
 * Models the review actions offered to the current user on mobile, as a sealed base typed by the
 * kind of action each variant handles. Its Author and Reviewer variants each hold the available
 * actions, a pending counter, the user's own participant entry and a handler callback for a chosen
 * action. Author turns its actions into titled, styled View entries. Both variants define their
 * own equals, hashCode and toString over every constructor value.
 */
package mobile.code.review.model

import circlet.code.api.CodeReviewParticipant
import circlet.code.review.AuthorAction
import circlet.code.review.ReviewerAction
import runtime.stringUtils.addEllipsis

sealed class MobileReviewUserAction<T>(pendingCounter: Int) {

    /**
     * Visual emphasis of a View; buildViews picks DESTRUCTIVE for closing a review and PRIMARY for
     * everything else.
     */
    public enum class Style {
        PRIMARY,
        SUCCESS,
        DESTRUCTIVE
    }

    /**
     * One presentable entry; action is null when the entry triggers nothing, as with the
     * title-only constructor.
     */
    public data class View<T>(
        public val title: String,
        public val hint: String,
        public val style: Style,
        public val action: T?
    ) {
        /**
         * Title-only entry: empty hint, PRIMARY style and no action.
         */
        public constructor(title: String) : this(title, "", Style.PRIMARY, null)
    }

    // A main action view with further views shown alongside it
    public data class Grouped<T>(
        public val main: View<T>,
        public val supplementary: List<View<T>>
    )

    public class Author(
        public val actions: List<AuthorAction>,
        public val pendingCounter: Int,
        public val meParticipant: CodeReviewParticipant?,
        public val reviewersCount: Int,
        public val handler: (AuthorAction) -> Unit
    ) : MobileReviewUserAction<AuthorAction>(pendingCounter) {

        /**
         * Maps the passed list, not the actions property, giving one result per input in the same
         * order; kinds not matched below yield null, so three actions with one unknown kind give
         * two Views and one null.
         */
        public fun buildViews(actions: List<AuthorAction>): List<View<AuthorAction>?> {
            return actions.map { action ->
                val style = Style.PRIMARY
                when (action) {
                    is AuthorAction.EndTurn -> {
                        // Any positive counter counts as pending: 2 gives "Update review", while 0
                        // or a negative value gives "Wait for response".
                        val pending = pendingCounter > 0
                        val title: String
                        val hint: String
                        if (pending) {
                            title = "Update review"
                            hint = "You want to provide additional information to reviewers"
                        } else {
                            title = "Wait for response"
                            hint = "One or more reviewers approved the changes, but you're still open to feedback"
                        }
                        View(title, hint, style, action)
                    }
                    is AuthorAction.ResumeWork -> {
                        View("Resume work", "Add comments or commits", style, action)
                    }
                    is AuthorAction.CloseReview -> {
                        // Closing is the only entry styled DESTRUCTIVE, and its title goes through
                        // addEllipsis.
                        View("Close review".addEllipsis(), "No further action is required", Style.DESTRUCTIVE, action)
                    }
                    else -> null
                }
            }
        }

        /**
         * All five values must match, handler included, so equality also depends on how the
         * handler objects compare.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Author) return false

            if (actions != other.actions) return false
            if (pendingCounter != other.pendingCounter) return false
            if (meParticipant != other.meParticipant) return false
            if (reviewersCount != other.reviewersCount) return false
            if (handler != other.handler) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields as equals with the usual 31 multiplier so equal instances
            // hash alike; a null meParticipant adds 0 and overflow just wraps.
            var result = actions.hashCode()
            result = 31 * result + pendingCounter
            result = 31 * result + (meParticipant?.hashCode() ?: 0)
            result = 31 * result + reviewersCount
            result = 31 * result + handler.hashCode()
            return result
        }

        override fun toString(): String {
            return "Author(actions=$actions, pendingCounter=$pendingCounter, meParticipant=$meParticipant, reviewersCount=$reviewersCount, handler=$handler)"
        }
    }

    public class Reviewer(
        public val actions: List<ReviewerAction>,
        public val pendingCounter: Int,
        public val meParticipant: CodeReviewParticipant?,
        public val acceptForeverByDefault: Boolean,
        public val handler: (ReviewerAction) -> Unit
    ) : MobileReviewUserAction<ReviewerAction>(pendingCounter) {

        /**
         * Same field-by-field check as Author, with acceptForeverByDefault in place of
         * reviewersCount.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Reviewer) return false

            if (actions != other.actions) return false
            if (pendingCounter != other.pendingCounter) return false
            if (meParticipant != other.meParticipant) return false
            if (acceptForeverByDefault != other.acceptForeverByDefault) return false
            if (handler != other.handler) return false

            return true
        }

        override fun hashCode(): Int {
            var result = actions.hashCode()
            result = 31 * result + pendingCounter
            result = 31 * result + (meParticipant?.hashCode() ?: 0)
            // The Boolean adds 1 for true and 0 for false.
            result = 31 * result + (if (acceptForeverByDefault) 1 else 0)
            result = 31 * result + handler.hashCode()
            return result
        }

        override fun toString(): String {
            return "Reviewer(actions=$actions, pendingCounter=$pendingCounter, meParticipant=$meParticipant, acceptForeverByDefault=$acceptForeverByDefault, handler=$handler)"
        }
    }
}
