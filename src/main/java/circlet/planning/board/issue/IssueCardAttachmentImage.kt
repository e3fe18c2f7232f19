/*
 * Attachment type whose init block throws NullPointerException on every construction.
 */
package circlet.planning.board.issue

class IssueCardAttachmentImage : IssueCardAttachment {
    init {
        throw NullPointerException()
    }
}
