/*
 * Attachment type whose companion initializer creates one instance and does not keep it.
 */
package circlet.planning.board.issue

class IssueCardImagePlaceholder : IssueCardAttachment {
    companion object {
        init {
            IssueCardImagePlaceholder()
        }
    }
}
