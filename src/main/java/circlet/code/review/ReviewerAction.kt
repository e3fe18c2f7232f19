/*
 * Lists reviewer actions; only Executable subtypes can be passed to executeReviewerAction.
 */
package circlet.code.review

sealed class ReviewerAction {
    sealed class Executable : ReviewerAction()

    object AcceptChanges : Executable()
    object AcceptForever : Executable()
    object WaitAuthorResponse : Executable()
    class ResumeReview(val isAutoResume: Boolean) : Executable()
}
